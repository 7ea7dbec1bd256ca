// Stand-in for AMap track (猎鹰, com.amap.api.track, server): the answer of a terminal creation.
package com.amap.api.track.query.model;

public class AddTerminalResponse extends BaseResponse {
    private final long tid;

    public AddTerminalResponse(int errorCode, String errorMsg, long tid) {
        super(errorCode, errorMsg);
        this.tid = tid;
    }

    /** The terminal id. */
    public long getTid() { return tid; }
}
