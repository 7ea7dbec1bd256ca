// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): which map controls show.
package com.amap.api.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true, myLocationButtonEnabled;
    int zoomPosition = 2;

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setZoomPosition(int position) { zoomPosition = position; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
}
