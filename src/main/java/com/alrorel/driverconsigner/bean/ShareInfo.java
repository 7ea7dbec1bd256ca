package com.alrorel.driverconsigner.bean;

public class ShareInfo {

    /**
     * title : 标题
     * subtitle : 简介
     * thumb : http://files.example/bannerImage/17022878696.jpg
     * url : www.baidu.com
     */

    public String title;
    public String subtitle;
    public String thumb;
    /**
     * May lack a scheme, as in the sample.
     */
    public String url;
    public String sharePic;

    public int type;    //1.分享app,2.分享订单,3优惠券,4图片

}
