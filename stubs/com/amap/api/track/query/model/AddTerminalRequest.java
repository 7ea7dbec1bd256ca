// Stand-in for AMap track (猎鹰, com.amap.api.track, server): create a terminal.
package com.amap.api.track.query.model;

public class AddTerminalRequest {
    public final String terminal;
    public final long serviceId;

    public AddTerminalRequest(String terminal, long serviceId) {
        this.terminal = terminal;
        this.serviceId = serviceId;
    }
}
