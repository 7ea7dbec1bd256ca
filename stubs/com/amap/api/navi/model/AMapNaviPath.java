// Stand-in for AMap navigation (com.amap.api.navi, renderer): a planned drive route, the straight
// line through its points (haversine length) driven at 60 km/h.
package com.amap.api.navi.model;

import com.amap.api.services.core.PlaceTable;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final int length;

    public AMapNaviPath(List<NaviLatLng> coords) {
        this.coords = coords;
        double metres = 0;
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1), b = coords.get(i);
            metres += PlaceTable.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        length = (int) Math.round(metres);
    }

    public List<NaviLatLng> getCoordList() { return coords; }

    /** Metres. */
    public int getAllLength() { return length; }

    /** Seconds. */
    public int getAllTime() { return (int) Math.round(length / (60 / 3.6)); }

    public String getLabels() { return "推荐"; }
}
