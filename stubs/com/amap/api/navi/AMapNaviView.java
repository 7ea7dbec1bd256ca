// Stand-in for AMap navigation (renderer): the turn-by-turn view, like MapView a plain view with
// its AMap as data (no native renderer on the host).
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

public class AMapNaviView extends MapView {
    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
