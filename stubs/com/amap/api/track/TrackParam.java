// Stand-in for AMap track (猎鹰, com.amap.api.track, server): which service and terminal to track.
package com.amap.api.track;

public class TrackParam {
    final long serviceId, terminalId;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }
}
