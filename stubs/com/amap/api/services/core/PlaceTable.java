// Not an AMap class: the small place list the AMap stand-ins answer from (server: POI search,
// geocoding, routes; device: the address of a location fix). Coordinates are GCJ-02 like AMap's.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlaceTable {
    private static final String HOHHOT = "|呼和浩特市|0471|内蒙古自治区";
    public static final List<PlaceTable> ALL = new ArrayList<>();

    static {
        for (String row : new String[]{
                "新华广场|广场|40.8434|111.7497|新华大街|新城区|150102" + HOHHOT,
                "中国石化加油站(新华大街站)|加油站|40.8451|111.7583|新华大街88号|新城区|150102" + HOHHOT,
                "万达广场(新城区店)|购物中心|40.8472|111.7402|新华东街26号|新城区|150102" + HOHHOT,
                "内蒙古博物院|博物馆|40.8540|111.7235|新华东街27号|新城区|150102" + HOHHOT,
                "呼和浩特站|火车站|40.8566|111.6853|车站东街|回民区|150103" + HOHHOT,
                "青城公园|公园|40.8187|111.6619|公园东路|回民区|150103" + HOHHOT,
                "大召寺|寺庙|40.8007|111.6558|大召前街|玉泉区|150104" + HOHHOT,
                "内蒙古大学|高等院校|40.8150|111.6870|大学西街235号|赛罕区|150105" + HOHHOT,
                "中国石油加油站(昭乌达路站)|加油站|40.8215|111.7102|昭乌达路99号|赛罕区|150105" + HOHHOT,
                "内蒙古自治区人民医院|综合医院|40.8262|111.6756|昭乌达路20号|赛罕区|150105" + HOHHOT,
                "呼和浩特公路港物流园|物流园|40.7895|111.7701|金桥开发区宝力尔街|赛罕区|150105" + HOHHOT,
                "呼和浩特白塔国际机场|机场|40.8517|111.8246|机场路|赛罕区|150105" + HOHHOT,
                "包头万达广场|购物中心|40.6573|109.8418|钢铁大街66号|昆都仑区|150203|包头市|0472|内蒙古自治区",
                "马鞍山森林公园|公园|30.5475|114.4190|马鞍山路|洪山区|420111|武汉市|027|湖北省",
                "天安门|风景名胜|39.9087|116.3975|东长安街|东城区|110101|北京市|010|北京市",
                "观前街|步行街|31.3114|120.6283|观前街|姑苏区|320508|苏州市|0512|江苏省"}) {
            ALL.add(new PlaceTable(row.split("\\|")));
        }
    }

    public final String name, type, address, district, adCode, city, cityCode, province;
    public final double lat, lng;

    private PlaceTable(String[] f) {
        name = f[0];
        type = f[1];
        lat = Double.parseDouble(f[2]);
        lng = Double.parseDouble(f[3]);
        address = f[4];
        district = f[5];
        adCode = f[6];
        city = f[7];
        cityCode = f[8];
        province = f[9];
    }

    /** Haversine distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public double distanceTo(LatLonPoint p) {
        return distance(lat, lng, p.getLatitude(), p.getLongitude());
    }

    public static PlaceTable nearest(double lat, double lng) {
        PlaceTable best = ALL.get(0);
        for (PlaceTable p : ALL) {
            if (distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) best = p;
        }
        return best;
    }

    public String road() {
        return address.replaceAll("[0-9].*$", "");
    }

    public String fullAddress() {
        return (province.equals(city) ? "" : province) + city + district + address;
    }

    /** Region names, full forms first, short forms ("呼和浩特", "内蒙古") after. */
    private List<String> regions() {
        String regionSuffix = "(省|市|自治区)$";
        return Arrays.asList(province, city, district, province.replaceAll(regionSuffix, ""), city.replaceAll(regionSuffix, ""));
    }

    /**
     * Whether a search text names this place: region names in the text must be this place's own;
     * what is left must name the place, its type, or a part (two characters or more) of its name
     * or address. An empty text, or one of region names only, matches every place of the region.
     */
    public boolean matches(String text) {
        if (text == null || text.isEmpty()) return true;
        List<String> own = regions();
        for (PlaceTable other : ALL) {
            for (String r : other.regions()) {
                if (text.contains(r) && !own.contains(r)) return false;
            }
        }
        String rest = text;
        for (String r : own) rest = rest.replace(r, "");
        return rest.isEmpty() || text.contains(name) || rest.contains(type)
                || rest.length() > 1 && (name.contains(rest) || address.contains(rest));
    }

    public PoiItem toPoi() {
        PoiItem item = new PoiItem("B000" + adCode + ALL.indexOf(this), new LatLonPoint(lat, lng), name, address);
        item.provinceName = province;
        item.cityName = city;
        item.adName = district;
        return item;
    }
}
