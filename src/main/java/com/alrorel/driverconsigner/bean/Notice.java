package com.alrorel.driverconsigner.bean;

public class Notice {


    /**
     * pic :
     * createTime : 2018-06-29 15:24:11.0
     * client : 1
     * title : dfads
     * subtitle : dfasdf
     * url : fda
     */

    public String pic;
    public String createTime;
    /**
     * An int code, for example 1.
     */
    public int client;
    public String title;
    public String subtitle;
    public String url;
}
