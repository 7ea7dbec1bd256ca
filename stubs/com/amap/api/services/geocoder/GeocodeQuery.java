// Stand-in for AMap search (com.amap.api.services, server): a geocode (name to position) request.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName, city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city == null ? "" : city;
    }
}
