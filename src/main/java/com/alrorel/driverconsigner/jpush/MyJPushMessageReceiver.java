/*
 * Handles JPush operation results, and only the alias result does anything beyond the base class.
 * For sequence 1, it compares the returned alias with the login user id stored in the default
 * SharedPreferences. When they match, it records a true alias status. When they differ, it only
 * logs. Results with any other sequence are only logged. The tag, tag-check and mobile-number
 * callbacks just delegate to the superclass.
 */
package com.alrorel.driverconsigner.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alrorel.driverconsigner.manager.SpManager;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    public String TAG = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // The sequence number tells which alias request this result answers, and only sequence 1
        // is checked.
        switch (jPushMessage.getSequence()) {
            case 1:
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String loginAlias = SpManager.getLoginUserId(sharedPreferences);
                // equals is called on the returned alias, so this branch expects the result to
                // carry an alias. On a mismatch, the saved alias status is left unchanged.
                if (jPushMessage.getAlias().equals(loginAlias)) {
                    Log.e(TAG, "设置别名成功，别名=" + loginAlias);
                    SpManager.saveAliasStatus(sharedPreferences, true);
                } else {
                    Log.e(TAG, "设置别名不符合 alias = " + jPushMessage.getAlias());
                }
                break;
            default:
                Log.e(TAG, "其他sequence， getSequence() : sequence = " + jPushMessage.getSequence());
                break;
        }

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
