// Stand-in for AMap location (com.amap.api.location, device): a fix built by AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String address = "", city = "", cityCode = "", adCode = "", district = "", province = "", road = "", country = "";
    String errorInfo = "success";
    int errorCode, locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getProvince() { return province; }
    public String getRoad() { return road; }
    public String getCountry() { return country; }
    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
}
