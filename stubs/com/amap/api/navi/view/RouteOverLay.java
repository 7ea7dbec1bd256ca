// Stand-in for AMap navigation (com.amap.api.navi, renderer): a route drawn on an AMap, kept as
// data: its start and end markers on the map, line width, transparency and traffic colouring.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private Marker start, end;
    private float width = 20f, transparency = 1f;
    private boolean trafficLine;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() { return path; }

    public void setWidth(float width) { this.width = width; }
    public void setTransparency(float transparency) { this.transparency = transparency; }
    public void setTrafficLine(Boolean trafficLine) { this.trafficLine = trafficLine; }

    /**
     * Adds only the start and end markers; AMap's overlay also draws the route line, and the
     * width, transparency and traffic flag set here are never read.
     */
    public void addToMap() {
        if (start != null || path == null) return;
        List<NaviLatLng> c = path.getCoordList();
        start = map.addMarker(new MarkerOptions().position(latLng(c.get(0))));
        end = map.addMarker(new MarkerOptions().position(latLng(c.get(c.size() - 1))));
    }

    public void removeFromMap() {
        if (start == null) return;
        start.remove();
        end.remove();
        start = end = null;
    }

    public void destroy() {
        removeFromMap();
        path = null;
    }

    /** Centres the camera on the route and zooms so that its span fits. */
    public void zoomToSpan() {
        if (path == null) return;
        double n = -90, s = 90, e = -180, w = 180;
        for (NaviLatLng p : path.getCoordList()) {
            n = Math.max(n, p.getLatitude());
            s = Math.min(s, p.getLatitude());
            e = Math.max(e, p.getLongitude());
            w = Math.min(w, p.getLongitude());
        }
        double span = Math.max(Math.max(n - s, (e - w) * Math.cos(Math.toRadians((n + s) / 2))), 1e-4);
        // The zoom comes from the span alone, not from the view's size as in AMap: a 0.09° span
        // gives log2(4000) ≈ 12.
        float zoom = (float) (Math.log(360 / span) / Math.log(2));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((n + s) / 2, (e + w) / 2), zoom));
    }

    private static LatLng latLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
