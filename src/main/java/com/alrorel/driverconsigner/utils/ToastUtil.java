/*
 * Both public methods pass their duration to show, which builds the toast from the application
 * context and either shows it at once or posts it to the main thread.
 */
package com.alrorel.driverconsigner.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        Runnable r = () -> Toast.makeText(context.getApplicationContext(), msg, duration).show();
        // On a thread without a Looper, myLooper() is null, which also differs from the main
        // looper, so the toast is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
