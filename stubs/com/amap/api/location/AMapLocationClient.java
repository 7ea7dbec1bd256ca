// Stand-in for AMap location (com.amap.api.location, device): reports the position of the setting
// "amap.location" ("lat,lng", default "40.8424,111.7490") with the address of the nearest place of
// the stand-in place list, on the main thread, once or every interval as the option says.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (option.once) started = false;
            if (listener != null) listener.onLocationChanged(locate());
            if (started) main.postDelayed(this, option.interval);
        }
    };

    /**
     * The context is ignored in this stub, while AMap's client needs it to start its positioning
     * service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        main.removeCallbacks(fix);
        started = true;
        main.post(fix);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String[] ll = System.getProperty("amap.location", "40.8424,111.7490").split(",");
        boolean gps = option.mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        AMapLocation l = new AMapLocation(gps ? "gps" : "lbs");
        l.setLatitude(Double.parseDouble(ll[0].trim()));
        l.setLongitude(Double.parseDouble(ll[1].trim()));
        l.setAccuracy(gps ? 10f : 30f);
        l.setTime(System.currentTimeMillis());
        l.locationType = gps ? 1 : 5;
        if (option.needAddress) {
            PlaceTable p = PlaceTable.nearest(l.getLatitude(), l.getLongitude());
            l.country = "中国";
            l.province = p.province;
            l.city = p.city;
            l.cityCode = p.cityCode;
            l.district = p.district;
            l.adCode = p.adCode;
            l.road = p.road();
            l.address = p.fullAddress() + "靠近" + p.name;
        }
        return l;
    }
}
