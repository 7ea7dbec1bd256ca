package com.alrorel.driverconsigner.http;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.UserManager;
import com.alrorel.driverconsigner.utils.ToastUtil;

/**
 * Handles a non-zero answer code: shows the server's message; 1001 (session unknown or expired)
 * also logs out, closes every screen and opens the login.
 */
public class ErrorManager {

    private final Context mContext;

    public ErrorManager(Context context) {
        mContext = context;
    }

    public void serverResponseErrorHandler(int code, String message) {
        ToastUtil.showShort(mContext, TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Only the first 1001 of a session logs out; the requests still running just toast.
        if (code == 1001 && SpManager.isLogin(sp)) {
            UserManager.getInstance().loginOut(mContext, sp);
            mContext.sendBroadcast(new Intent("finish_action"));
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }
    }
}
