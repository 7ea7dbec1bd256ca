package com.alrorel.driverconsigner.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Overlay-style screens (input panels, guides) drawn over the whole screen, status bar hidden.
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
