/*
 * A launch screen that finishes at once when the app is only being brought back to the front.
 * Otherwise it registers the push alias from the stored user id if that has not been done yet. It
 * requests storage, location and camera permissions and starts the location service. It fetches
 * the service phone number and the user's auth status into preferences and the app cache. After a
 * 1.5-second delay it opens the login screen or, for a logged-in user, the home screen.
 */
package com.alrorel.driverconsigner.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import application.activity.HomeActivity;

import cn.jpush.android.api.JPushInterface;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.App7788;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.service.LocationService;
import com.alrorel.driverconsigner.service.RongIMService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // 应用已在运行、被带到前台时，直接结束本页面。
        if (!((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0)) {
            finish();
            return;
        }

        // 取出保存在偏好设置使用的用户ID
        String useId = SpManager.getLoginUserId(mSetting);
        // 判断标记变量（是否设置过别名），若为否，开始设置，若为是，打印日志。
        boolean isSettedAlias = SpManager.getAliasStatus(mSetting);
        if (!isSettedAlias) {// 判断是否设置过别名
            // The alias is set only when it has not been set before and a user id is stored; 1 is
            // passed as the call's sequence number.
            if (!TextUtils.isEmpty(useId)) {// 判断useId是否是空
                Log.e(TAG, "没有设置过极光别名，现在开始设置，别名=" + useId);
                JPushInterface.setAlias(mContext, 1, useId);
            }
        } else {
            Log.e(TAG, "已设置了极光别名：" + useId);
        }
    }

    @Override
    protected void initView() {
        requestPermission();
    }

    @Override
    protected void bodyMethod() {
        // Starts the location service whether or not permissions were granted; a grant starts it
        // once more in requestPermission.
        startService(new Intent(mContext, LocationService.class));
        get7788Info();
        getUserAuthStatus();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_spalsh;
    }

    private void get7788Info() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the empty map before "sign" itself is added.
        String sign = HttpSignUtil.signParams(params);
        params.put("sign", sign);

        getApiService().get7788(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.code == 0) {
                        // Only the service phone number is kept, and only on code 0; other codes
                        // are logged, and network errors only print a stack trace.
                        App7788 app7788 = baseResponse.data;
                        SpManager.saveApp7788Info(mSetting, app7788.servicePhone);
                    } else {
                        Log.e(TAG, baseResponse.message);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * 获取认证状态
     */
    private void getUserAuthStatus() {
        Map<String, String> params = new HashMap<>();
        String sign = HttpSignUtil.signParams(params);
        params.put("sign", sign);

        getApiService().isAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.code == 0) {
                        Auth auth = baseResponse.data;
                        // The auth data is cached under "user_auth" only on success; failures
                        // leave the cache untouched.
                        App.getInstance().setCache("user_auth", auth);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void requestPermission() {
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA};
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(permissions)
                .subscribe(aBoolean -> {
                    // The single boolean is true only when every requested permission is granted.
                    // Both branches still move on after 1500 ms, and only a full grant starts the
                    // location service again.
                    if (aBoolean) {
                        startService(new Intent(mContext, LocationService.class));
                        loginJump(1500);
                    }else{
                        loginJump(1500);
                    }
                });
    }

    private void loginJump(int delayTimes) {
        boolean isLogin = SpManager.isLogin(mSetting);
        // Each branch finishes the splash screen after starting the next one, so Back does not
        // return to it. A logged-in user also gets the chat service started before the home screen
        // opens.
        if (!isLogin) {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }, delayTimes);
        } else {
            startService(new Intent(mContext, RongIMService.class));
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
            }, delayTimes);
        }
    }
}
