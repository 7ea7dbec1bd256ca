/*
 * Logs errors to Logcat only while the static debug switch is on.
 */
package com.alrorel.driverconsigner.utils;

import android.util.Log;

public class MyLog {
    /**
     * Logger's d and i obey this switch too.
     */
    public static boolean debug = true;

    public static void e(String TAG, String msg) {
        if (debug)
            Log.e(TAG, msg);
    }
}
