/*
 * Helpers for starting activities: every overload builds or passes an Intent into the
 * four-argument toActivity, which starts it on the UI thread and can apply the app's transition
 * animations.
 */
package com.alrorel.driverconsigner.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrorel.driverconsigner.R;

/**
 * 描述：有关于Intent的跳转
 */
public class IntentUtils {

    /**
     * anim is a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * the boolean overload.
     */
    public static void toActivity(Activity activity, Class<?> pClass, Boolean anim) {
        toActivity(activity, new Intent(activity, pClass), anim);
    }

    public static void toActivity(Activity activity, Class<?> pClass, Bundle bundle, int requestCode, Boolean anim) {
        Intent intent = new Intent(activity, pClass);
        // The bundle travels as one extra under the key Bundle, so the target must read it with
        // getBundleExtra("Bundle").
        intent.putExtra("Bundle", bundle);
        toActivity(activity, intent, requestCode, anim);
    }

    /**
     * Intent overloads that take no anim argument default to animating.
     */
    public static void toActivity(Activity activity, Intent intent) {
        toActivity(activity, intent, true);
    }

    public static void toActivity(Activity activity, Intent intent, boolean anim) {
        // -1 is the sentinel for a plain start that expects no result.
        toActivity(activity, intent, -1, anim);
    }

    public static void toActivity(Activity activity, Class<?> pClass, int requestCode, Boolean anim) {
        toActivity(activity, new Intent(activity, pClass), requestCode, anim);
    }

    public static void toActivity(Activity activity, Intent intent, int requestCode, boolean anim) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it there
        // from any other thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any negative code, not only -1, uses startActivity; 0 and above use
                // startActivityForResult.
                if (requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
                if (anim) {
                    // Called right after the start, so that the two animation resources apply to
                    // this transition.
                    activity.overridePendingTransition(R.anim.right_push_in, R.anim.left_push_out);
                }
            }
        });
    }

    public static void toActivity(Activity activity, Intent intent, int requestCode) {
        toActivity(activity, intent, requestCode, true);
    }

}
