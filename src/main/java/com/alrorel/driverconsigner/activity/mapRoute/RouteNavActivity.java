/*
 * Full-screen navigation view over the shared AMapNavi instance, which already holds the route to
 * follow. The view receives the activity's lifecycle calls, and navigation is stopped when the
 * screen is destroyed.
 */
package com.alrorel.driverconsigner.activity.mapRoute;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;

/**
 * 逐向导航：在 MapNavDriverActivity 已规划并选中的路线上开始导航，gps 为 true 时实时导航，否则模拟导航
 */
public class RouteNavActivity extends AppCompatActivity {
    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNaviView = new AMapNaviView(this);
        setContentView(mAMapNaviView);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // A missing "gps" extra counts as false and starts emulated navigation.
        mAMapNavi.startNavi(getIntent().getBooleanExtra("gps", false) ? NaviType.GPS : NaviType.EMULATOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The navigator is an application-wide instance that outlives this screen, so it is
        // stopped here before its view is destroyed.
        mAMapNavi.stopNavi();
        mAMapNaviView.onDestroy();
    }
}
