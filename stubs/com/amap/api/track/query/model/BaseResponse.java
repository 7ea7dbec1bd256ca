// Stand-in for AMap track (猎鹰, com.amap.api.track, server): an answer with AMap's codes
// (10000 success, 3001 parameter error, 20009 terminal exists).
package com.amap.api.track.query.model;

public class BaseResponse {
    private final int errorCode;
    private final String errorMsg;

    BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() { return errorCode == 10000; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
}
