/*
 * Converts between dp, sp and pixels with the context's display metrics, and reads the navigation
 * bar height from the system dimension resource.
 */
package com.alrorel.driverconsigner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ADKDisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px yields a smaller sp when
        // large text is set.
        return (int) (px / getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 0 when the system declares no navigation bar height.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
