// Stand-in for Umeng share config (com.umeng.socialize), a plain stand-in: keeps the WeChat app
// id and secret that sharing would use.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}
