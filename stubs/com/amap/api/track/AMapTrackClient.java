// Stand-in for AMap track (猎鹰, com.amap.api.track, server): the track server cannot be had, so
// terminals live in this process (per service id and name) and the client keeps the track and
// gather state, answering on the main thread with the SDK's status codes (ErrorCode.TrackListen:
// 2001 bound, 2005 track started, 2007 already started, 2008 track not started, 2009 gather
// already started, 2010 gather started, 2011/2012 not started, 2013 gather stopped, 2014 track stopped).
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.HashMap;
import java.util.Map;

public class AMapTrackClient {
    /**
     * Terminals are shared by every client in the process and last only as long as it does, unlike
     * AMap's, which persist on its server.
     */
    private static final Map<String, Long> TERMINALS = new HashMap<>();
    private static long nextTid = 100000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnTrackLifecycleListener listener;
    /**
     * The intervals, cache size and location mode are stored but never read. Unlike the SDK, this
     * client gathers and uploads no locations, so gathering is only a flag.
     */
    private int gatherInterval = 2, packInterval = 20, cacheSize = 50, locationMode;
    private TrackParam track;
    private boolean bound, gathering;

    public AMapTrackClient(Context context) {
    }

    /** Seconds between location gathers and between uploads. */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setCacheSize(int cacheSize) { this.cacheSize = cacheSize; }

    public void setLocationMode(int locationMode) { this.locationMode = locationMode; }

    public void setOnTrackListener(OnTrackLifecycleListener listener) { this.listener = listener; }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener l) {
        QueryTerminalResponse r = invalid(request.serviceId, request.terminal)
                ? new QueryTerminalResponse(3001, "参数错误", 0)
                : new QueryTerminalResponse(10000, "成功", tid(request.serviceId, request.terminal));
        main.post(() -> l.onQueryTerminalCallback(r));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener l) {
        AddTerminalResponse r;
        if (invalid(request.serviceId, request.terminal)) {
            r = new AddTerminalResponse(3001, "参数错误", 0);
        } else if (tid(request.serviceId, request.terminal) > 0) {
            r = new AddTerminalResponse(20009, "终端已存在", 0);
        } else {
            long tid = nextTid++;
            synchronized (TERMINALS) {
                TERMINALS.put(request.serviceId + "/" + request.terminal, tid);
            }
            r = new AddTerminalResponse(10000, "成功", tid);
        }
        main.post(() -> l.onCreateTerminalCallback(r));
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener l) {
        listener = l;
        if (!bound) {
            bound = true;
            post(l, 0, 2001, "寻迹服务绑定成功");
        }
        if (param.serviceId <= 0 || param.terminalId <= 0) {
            post(l, 1, param.serviceId <= 0 ? 2019 : 2020, param.serviceId <= 0 ? "serviceid 非法 " : "terminal 非法 ");
        } else if (track != null) {
            post(l, 1, 2007, "轨迹同步 已经启动");
        } else {
            track = param;
            post(l, 1, 2005, "轨迹同步 启动成功");
        }
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener l) {
        track = null;
        gathering = false;
        post(l, 4, 2014, "轨迹同步 停止成功");
    }

    public void startGather(OnTrackLifecycleListener l) {
        if (track == null) post(l, 2, 2008, "轨迹同步 未启动 ");
        else if (gathering) post(l, 2, 2009, "定位采集 已经启动");
        else {
            gathering = true;
            post(l, 2, 2010, "定位采集 启动成功");
        }
    }

    public void stopGather(OnTrackLifecycleListener l) {
        if (track == null) post(l, 3, 2011, "轨迹同步 未启动");
        else if (!gathering) post(l, 3, 2012, "定位采集 未启动");
        else {
            gathering = false;
            post(l, 3, 2013, "定位采集 停止成功");
        }
    }

    private static boolean invalid(long serviceId, String terminal) {
        return serviceId <= 0 || terminal == null || terminal.isEmpty();
    }

    private static long tid(long serviceId, String terminal) {
        synchronized (TERMINALS) {
            Long tid = TERMINALS.get(serviceId + "/" + terminal);
            return tid == null ? 0 : tid;
        }
    }

    /** kind: 0 bind, 1 start track, 2 start gather, 3 stop gather, 4 stop track. */
    private void post(OnTrackLifecycleListener l, int kind, int status, String msg) {
        OnTrackLifecycleListener target = l != null ? l : listener;
        if (target == null) return;
        main.post(() -> {
            switch (kind) {
                case 0: target.onBindServiceCallback(status, msg); break;
                case 1: target.onStartTrackCallback(status, msg); break;
                case 2: target.onStartGatherCallback(status, msg); break;
                case 3: target.onStopGatherCallback(status, msg); break;
                default: target.onStopTrackCallback(status, msg);
            }
        });
    }
}
