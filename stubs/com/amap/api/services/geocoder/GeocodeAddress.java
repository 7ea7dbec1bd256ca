// Stand-in for AMap search (com.amap.api.services, server): one geocode answer.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Holds only the formatted address and the point, unlike AMap's, which also gives region fields.
 */
public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint point;

    GeocodeAddress(String formatAddress, LatLonPoint point) {
        this.formatAddress = formatAddress;
        this.point = point;
    }

    public String getFormatAddress() { return formatAddress; }
    public LatLonPoint getLatLonPoint() { return point; }
}
