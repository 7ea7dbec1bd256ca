// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, Math.max(3f, Math.min(20f, zoom)), Float.NaN);
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(null, Float.NaN, Math.max(0f, Math.min(60f, tilt)));
    }
}
