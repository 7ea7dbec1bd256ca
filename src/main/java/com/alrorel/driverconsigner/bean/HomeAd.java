package com.alrorel.driverconsigner.bean;

public class HomeAd {
    /**
     * adPic : 图片url
     * adUrl : webview url
     */

    public String adPic;
    public String adUrl;
}
