/*
 * Gson maps the JSON keys code, msg and data into these fields.
 */
package com.alrorel.driverconsigner.http.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public T data;
}
