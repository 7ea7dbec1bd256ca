package com.alrorel.driverconsigner.bean;

public class AppUpdate {

    /**
     * id : 2
     * versionCode : 3
     * versionName : 1.0.2
     * versionType : 2
     * forceUpdate : 2
     * url : url
     * description : 描述信息
     * createTime : 2018-03-26 14:32:56
     */

    public int id;
    public int versionCode;
    public String versionName;
    public int versionType;
    /**
     * forceUpdate and versionType are int codes; the sample gives 2 for both.
     */
    public int forceUpdate;
    public String url;
    public String description;
    public String createTime;

}
