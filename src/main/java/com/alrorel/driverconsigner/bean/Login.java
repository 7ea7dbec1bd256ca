/*
 * Login result fields; Gson maps the JSON keys token and key to loginHeaderToken and loginSignKey,
 * while ryToken and renzhenStatus use their own names.
 */
package com.alrorel.driverconsigner.bean;

import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * userId : 2
     * token : <TOKEN>
     * key : <KEY>
     */

    @SerializedName("userId")
    public String userId;
    @SerializedName("token")
    public String loginHeaderToken;
    @SerializedName("key")
    public String loginSignKey;
    public String ryToken;
    public int renzhenStatus;
}
