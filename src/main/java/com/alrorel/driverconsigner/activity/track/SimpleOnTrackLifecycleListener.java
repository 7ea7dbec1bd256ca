/*
 * No-op OnTrackLifecycleListener for the track service's bind, gather and track start and stop
 * callbacks. Subclasses override only the callbacks they need, and the rest stay silent.
 */
package com.alrorel.driverconsigner.activity.track;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * 猎鹰服务生命周期回调的空实现，使用者只覆写关心的回调
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
