package com.alrorel.driverconsigner.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose payload under the JSON key "data" is parsed as T.
 */
public class HttpResponse<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
