// Stand-in for the AMap 3D map (com.amap.api.maps, renderer): the look of the my-location layer.
package com.amap.api.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;
    int fillColor, strokeColor;
    float strokeWidth = 1f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MyLocationStyle radiusFillColor(int color) { fillColor = color; return this; }
    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }
    public MyLocationStyle strokeWidth(float width) { strokeWidth = width; return this; }
}
