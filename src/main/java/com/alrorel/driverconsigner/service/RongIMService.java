/*
 * Started service that, for a logged-in user, hands the chat connection work to a new
 * RongIMManager and then stops itself at once. The manager's callbacks carry the outcome.
 */
package com.alrorel.driverconsigner.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alrorel.driverconsigner.base.BaseService;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;

/**
 * 连接融云：已连接时只刷新首页未读数；否则用保存的 token 连接，没有 token 时先向服务器获取（获取后保存并连接）。
 * 连接成功后 RongIMManager 初始化 RongCloudEvent 并把未读数发给首页（refresh_home_unread_msg）。
 */
public class RongIMService extends BaseService implements RongIMManager.RongIMServiceCallBack {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
        // When the user is not logged in, nothing is started and the service only stops.
        if (SpManager.isLogin(setting)) {
            // The manager gets the application context, not this service, which stops right after
            // this method.
            RongIMManager manager = new RongIMManager(getApplicationContext(), getApiService(), setting);
            String token = SpManager.getRongToken(setting);
            // The connection is checked first, so an existing connection is not opened again and
            // only the unread count is refreshed.
            if (manager.isConn()) {
                manager.getUnReadNumber();
            } else if (TextUtils.isEmpty(token)) {
                manager.getRongIMToken();
            } else {
                manager.startConn(this, token);
            }
        }
        // This runs on every start, logged in or not. Together with START_NOT_STICKY it keeps the
        // system from recreating the service.
        onConnOver();
        return START_NOT_STICKY;
    }

    @Override
    public void onConnOver() {
        // 连接结果由 RongIMManager 的回调处理，服务本身不再需要运行
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
