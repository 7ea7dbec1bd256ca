package com.alrorel.driverconsigner.bean;

public class OssToken {

    /**
     * StatusCode : 200
     * AccessKeyId : <ACCESS_KEY_ID>
     * AccessKeySecret : <ACCESS_KEY_SECRET>
     * Expiration : 2018-04-10T09:54:13Z
     * SecurityToken : <SECURITY_TOKEN>
     */

    public String StatusCode;
    /**
     * Uppercase names match the JSON keys directly, since no SerializedName is given.
     */
    public String AccessKeyId;
    public String AccessKeySecret;
    public String Expiration;
    public String SecurityToken;
}
