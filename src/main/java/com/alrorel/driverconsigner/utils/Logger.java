package com.alrorel.driverconsigner.utils;

import android.util.Log;

/**
 * MyLog's e plus d and i, all silenced together by MyLog.debug.
 */
public class Logger extends MyLog {

    public static void d(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug)
            Log.i(tag, msg);
    }
}
