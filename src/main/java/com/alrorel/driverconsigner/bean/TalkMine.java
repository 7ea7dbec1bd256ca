/*
 * Holds an overall score plus a list of labelled evaluation entries, each with a content id and a
 * count.
 */
package com.alrorel.driverconsigner.bean;

import java.util.List;

public class TalkMine {

    /**
     * score : 4.8
     * evaluateList : [{"contentId":"1","value":"准点率高","evaluatecount":"109"},{"contentId":"3","value":"性格彪悍","evaluatecount":"88"},{"contentId":"4","value":"体弱多病","evaluatecount":"75"},{"contentId":"5","value":"服务热情","evaluatecount":"42"}]
     */

    public double score;
    public List<EvaluateListBean> evaluateList;

    /**
     * Same label, value and count shape as EvaluateInfoBean, but without a per-entry score.
     */
    public static class EvaluateListBean {
        /**
         * contentId : 1
         * value : 准点率高
         * evaluatecount : 109
         */

        public int contentId;
        public String value;
        public int evaluatecount;
    }
}
