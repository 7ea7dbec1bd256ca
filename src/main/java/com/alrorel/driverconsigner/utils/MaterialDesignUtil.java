/*
 * Switches the status-bar icon colour by toggling only the light-status-bar flag, keeping every
 * other system UI flag as it was.
 */
package com.alrorel.driverconsigner.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class MaterialDesignUtil {

    /**
     * Dark (dark == true) or light status-bar icons; Android 6.0 and later only.
     */
    public static void changeStatusTextColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Setting the flag gives dark icons for a light bar, and clearing it gives light icons.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
