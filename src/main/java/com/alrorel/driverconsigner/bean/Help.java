package com.alrorel.driverconsigner.bean;

import java.util.List;

public class Help {

    /**
     * id : 2
     * ask : 哦问题啊
     * createTime : 2018-04-09 11:57:02
     * url : 啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊a啊啊啊啊a阿as,d,' f,as ,d ,dfsdf ,a ,fsd ,fs,df ,dsf gs,sh h fah sg hs fha sf,a sgh,s, ahsgdg y,dgsh,gs gs,dg,sgdsgdsdghasd gmsdgasfatfdh ,sdgh sd
     * pid : 0
     * sort : 1
     * sonHelp : [{"id":4,"ask":"子问题1","createTime":"2018-04-09 12:00:35","url":"aaaaa","pid":2,"sort":2},{"id":5,"ask":"子子问题","createTime":"2018-04-09 12:00:45","url":"asdasd","pid":4,"sort":1}]
     */

    public int id;
    public String ask;
    public String createTime;
    public String url;
    /**
     * pid and sort are Strings here, but pid is an int in SonHelpBean.
     */
    public String pid;
    public String sort;
    /**
     * The list is flat. In the sample, a child with pid 4 points at another child, so nesting
     * comes from pid, not list depth.
     */
    public List<SonHelpBean> sonHelp;

    public static class SonHelpBean {
        /**
         * id : 4
         * ask : 子问题1
         * createTime : 2018-04-09 12:00:35
         * url : aaaaa
         * pid : 2
         * sort : 2
         */

        public int id;
        public String ask;
        public String createTime;
        public String url;
        public int pid;
        public String sort;
    }
}
