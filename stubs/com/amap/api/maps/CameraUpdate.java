// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): a camera change (NaN keeps a value).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom, tilt;

    CameraUpdate(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    CameraPosition applyTo(CameraPosition c) {
        return new CameraPosition(target != null ? target : c.target, Float.isNaN(zoom) ? c.zoom : zoom,
                Float.isNaN(tilt) ? c.tilt : tilt, c.bearing);
    }
}
