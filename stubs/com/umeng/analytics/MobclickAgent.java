// Stand-in for Umeng analytics (com.umeng.analytics), a plain stand-in: there is no Umeng server,
// so page visits are timed and logged locally.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start != null) Log.d("MobclickAgent", page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
