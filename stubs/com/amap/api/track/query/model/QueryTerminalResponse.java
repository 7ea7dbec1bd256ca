// Stand-in for AMap track (猎鹰, com.amap.api.track, server): the answer of a terminal query.
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {
    private final long tid;

    public QueryTerminalResponse(int errorCode, String errorMsg, long tid) {
        super(errorCode, errorMsg);
        this.tid = tid;
    }

    /** The terminal id, 0 when no terminal has the name. */
    public long getTid() { return tid; }
}
