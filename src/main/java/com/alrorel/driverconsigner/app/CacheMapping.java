/*
 * Constant key names for the app's cached data; each value is its field name, lowercased for
 * TOKEN.
 */
package com.alrorel.driverconsigner.app;

/**
 *  缓存映射关系类
 *
 */
public interface CacheMapping {

    /**
     * 本地缓存支付数据
     */
    String payLocalData = "payLocalData";

    String jump_friend_circle = "jump_friend_circle";
    String TOKEN = "token";
    String photo_intent_list = "photo_intent_list";
    String user_auth = "user_auth";
    String is_enable_chat = "is_enable_chat";

}
