// Stand-in for AMap track (猎鹰, com.amap.api.track, server): answers of terminal queries.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);
}
