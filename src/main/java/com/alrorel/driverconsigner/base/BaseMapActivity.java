/*
 * Forwards resume, pause, state saving and destroy to mMapView, skipping each call while it is
 * null, so a subclass that never creates a map still works.
 */
package com.alrorel.driverconsigner.base;

import android.os.Bundle;

import com.amap.api.maps.MapView;

/**
 * Subclasses create mMapView in initHeadView (findViewById + onCreate); the rest of its lifecycle
 * is forwarded here.
 */
public abstract class BaseMapActivity extends BaseActivity {

    protected MapView mMapView;

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first, before super.onDestroy tears down the rest of the activity.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
