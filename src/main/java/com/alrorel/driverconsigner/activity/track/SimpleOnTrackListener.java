/*
 * No-op OnTrackListener for terminal query and creation results, so callers override only the one
 * they wait for.
 */
package com.alrorel.driverconsigner.activity.track;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;

/**
 * 猎鹰查询回调的空实现，使用者只覆写关心的回调
 */
public class SimpleOnTrackListener implements OnTrackListener {
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }
}
