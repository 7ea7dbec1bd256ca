package com.alrorel.driverconsigner.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Common response envelope; Gson maps the JSON key "msg" to message.
 */
public class BaseResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
}
