// Stand-in for AMap search (com.amap.api.services, server): geocode and reverse geocode over the
// stand-in place list (PlaceTable), answered on the main thread with AMap's codes (1000 success,
// 1901 invalid parameter).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Both searches work out their answer at once, on the calling thread, from the place list, and
 * only the callback is posted to the main thread. AMap queries its server in the background.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint at = query.point;
        RegeocodeResult result = null;
        if (at != null) {
            List<PlaceTable> near = new ArrayList<>();
            for (PlaceTable p : PlaceTable.ALL) if (p.distanceTo(at) <= query.radius) near.add(p);
            near.sort(Comparator.comparingDouble(p -> p.distanceTo(at)));
            List<PoiItem> pois = new ArrayList<>();
            for (PlaceTable p : near) pois.add(p.toPoi());
            result = new RegeocodeResult(query, new RegeocodeAddress(PlaceTable.nearest(at.getLatitude(), at.getLongitude()), pois));
        }
        RegeocodeResult answer = result;
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(answer, answer == null ? 1901 : 1000);
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.locationName;
        List<GeocodeAddress> found = new ArrayList<>();
        if (name != null && !name.isEmpty()) {
            for (PlaceTable p : PlaceTable.ALL) {
                boolean inCity = query.city.isEmpty() || query.city.equals(p.city) || query.city.equals(p.cityCode)
                        || query.city.equals(p.adCode);
                if (inCity && p.matches(name)) found.add(new GeocodeAddress(p.fullAddress(), new LatLonPoint(p.lat, p.lng)));
            }
        }
        GeocodeResult result = name == null || name.isEmpty() ? null : new GeocodeResult(found);
        main.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, result == null ? 1901 : 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
