// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): a marker kept in its map's list.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> markers;

    /** Made by AMap.addMarker, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.options = options;
        this.markers = markers;
    }

    public LatLng getPosition() { return options.position; }

    public void remove() {
        markers.remove(this);
    }
}
