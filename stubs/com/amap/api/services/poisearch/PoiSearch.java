// Stand-in for AMap search (com.amap.api.services, server): POI search over the stand-in place
// list (PlaceTable) by keyword, type and bound, answered on the main thread with AMap's codes
// (1000 success, 1901 invalid parameter).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    /**
     * The search runs on the calling thread before the callback is posted, whereas AMap searches
     * in the background.
     */
    public void searchPOIAsyn() {
        int code = bound != null && bound.center == null ? 1901 : 1000;
        PoiResult result = code == 1000 ? search() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    private PoiResult search() {
        List<PlaceTable> found = new ArrayList<>();
        for (PlaceTable p : PlaceTable.ALL) {
            // This matches type names only, with either name containing the other. AMap's category
            // filter also takes type codes.
            boolean typeOk = query.ctgr.isEmpty() || p.type.contains(query.ctgr) || query.ctgr.contains(p.type);
            if (typeOk && p.matches(query.query) && (bound == null || p.distanceTo(bound.center) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(p -> p.distanceTo(bound.center)));
        }
        // Pages are numbered from 1; 0 is taken as the first page too.
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) page.add(found.get(i).toPoi());
        return new PoiResult(page);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String query, ctgr;
        int pageSize = 20, pageNum = 1;

        /** city only ranks results in AMap (no city limit is set), so it does not filter here. */
        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }
}
