// Stand-in for AMap location (com.amap.api.location, device): no AMap servers or GPS here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
