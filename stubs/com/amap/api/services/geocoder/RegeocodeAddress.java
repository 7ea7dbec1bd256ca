// Stand-in for AMap search (com.amap.api.services, server): the address of a point, from the
// nearest place of the stand-in list, with the places within the query radius, nearest first.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final PlaceTable nearest;
    private final List<PoiItem> pois;

    RegeocodeAddress(PlaceTable nearest, List<PoiItem> pois) {
        this.nearest = nearest;
        this.pois = pois;
    }

    public String getFormatAddress() { return nearest.fullAddress(); }
    public List<PoiItem> getPois() { return pois; }
    public String getProvince() { return nearest.province; }
    public String getCity() { return nearest.city; }
    public String getDistrict() { return nearest.district; }
    public String getCityCode() { return nearest.cityCode; }
    public String getAdCode() { return nearest.adCode; }
}
