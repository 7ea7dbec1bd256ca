package com.alrorel.driverconsigner.bean;

public class HuoDong {
    /**
     * picUrl : api返回
     * pageUrl : webview url
     */

    public String picUrl;
    public String pageUrl;

}
