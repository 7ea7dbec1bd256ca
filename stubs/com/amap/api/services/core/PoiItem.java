// Stand-in for AMap search (com.amap.api.services, server): a place of a search answer.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only an id, a point, a title, a snippet and the region names. AMap's PoiItem also has a
 * type, a telephone number, a distance and an id getter.
 */
public class PoiItem implements Parcelable {
    private final String id, title, snippet;
    private final LatLonPoint point;
    String provinceName, cityName, adName;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setAdName(String adName) { this.adName = adName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeDouble(point.getLatitude());
        out.writeDouble(point.getLongitude());
        out.writeStringArray(new String[]{title, snippet, provinceName, cityName, adName});
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            LatLonPoint p = new LatLonPoint(in.readDouble(), in.readDouble());
            String[] s = in.createStringArray();
            PoiItem item = new PoiItem(id, p, s[0], s[1]);
            item.provinceName = s[2];
            item.cityName = s[3];
            item.adName = s[4];
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
