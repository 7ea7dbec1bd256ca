// Stand-in for AMap navigation (com.amap.api.navi, renderer): plans a drive route as the straight
// line from the start through the way points to the end (one path per calculation, labelled
// "推荐") and reports it to the listeners on the main thread, as AMapNavi does. Simulated
// navigation (NaviType.EMULATOR) arrives after the route's length at the emulator speed.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextRouteId = 12, selectedRouteId = -1, emulatorSpeed = 60;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) { listeners.remove(listener); }

    /** km/h of simulated navigation. */
    public void setEmulatorNaviSpeed(int speed) { emulatorSpeed = speed; }

    /** Strategy code: bits for the four preferences, plus 10 for several routes; highway both avoided and preferred is refused. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean cost, boolean prioritiseHighway,
                               boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) throw new IllegalArgumentException("avoidHighway and prioritiseHighway");
        int bits = (congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (cost ? 4 : 0) | (prioritiseHighway ? 8 : 0);
        return (multipleRoute ? 10 : 0) + bits;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        List<AMapNaviListener> targets = new ArrayList<>(listeners);
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            // 3 and 6: AMap's codes for a bad start and a bad end point.
            int code = from == null || from.isEmpty() ? 3 : 6;
            main.post(() -> {
                for (AMapNaviListener l : targets) {
                    l.onCalculateRouteFailure(code);
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(code, new int[0]));
                }
            });
            return false;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        if (wayPoints != null) coords.addAll(wayPoints);
        coords.add(to.get(0));
        paths.clear();
        selectedRouteId = -1;
        int[] ids = {nextRouteId++};
        paths.put(ids[0], new AMapNaviPath(coords));
        main.post(() -> {
            for (AMapNaviListener l : targets) {
                l.onCalculateRouteSuccess(ids);
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() { return paths; }

    /** Navigates the selected route (the only one when none was selected). */
    public boolean startNavi(int type) {
        AMapNaviPath path = paths.get(selectedRouteId != -1 ? selectedRouteId : nextRouteId - 1);
        if (path == null) return false;
        List<AMapNaviListener> targets = new ArrayList<>(listeners);
        main.removeCallbacks(arrival);
        main.post(() -> {
            for (AMapNaviListener l : targets) l.onStartNavi(type);
        });
        if (type == NaviType.EMULATOR) main.postDelayed(arrival, Math.round(path.getAllLength() / (emulatorSpeed / 3.6) * 1000));
        return true;
    }

    public void stopNavi() {
        main.removeCallbacks(arrival);
    }

    private final Runnable arrival = () -> {
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onArriveDestination();
            l.onEndEmulatorNavi();
        }
    };

    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) return false;
        selectedRouteId = routeId;
        return true;
    }
}
