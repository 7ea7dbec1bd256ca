/*
 * Locks these screens to landscape by requesting it before super.onCreate, and returns false from
 * the inherited isSetOrientation hook.
 */
package com.alrorel.driverconsigner.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public abstract class BaseLandscapeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isSetOrientation() {
        return false;
    }
}
