/*
 * Sets up app-wide services once per process start and keeps a process-wide singleton with two
 * in-memory key/value stores. onCreate stores the instance, installs the crash handler, then
 * configures Fresco, WeChat, Umeng, RongIM, DBFlow and JPush in that order. RongIM is initialised
 * and connected only in the main process, using a token read from default SharedPreferences, and a
 * status listener reconnects after a disconnect. The params and cache maps last only as long as
 * the process and are shared by every caller of getInstance.
 */
package com.alrorel.driverconsigner.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App类
 */

public class App extends MultiDexApplication {

    private String TAG = "App";

    /**
     * Set in onCreate; getInstance returns null to anything that runs before that.
     */
    private static App instance;

    /**
     * 全局中的数据以参数-值形式存储
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * 全局中的数据以缓存类型存储
     */
    private Map<String, Object> cache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup so that code triggered during that setup can already reach
        // getInstance.
        instance = this;
        initUncaughtExceptionHandler();
        //初始化图片缓存
        initFresco();
        // 注册到微信
        initWX();
        //友盟
        initUMeng();
        //融云
        initRongIM();
        FlowManager.init(this);
        /**极光推送**/
        /**打开调试模式**/
        JPushInterface.setDebugMode(true);
        /**初始化**/
        JPushInterface.init(this);
    }

    private void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                //支持下采样
                .setDownsampleEnabled(true)
                //网络图片支持缩放和旋转
                .setResizeAndRotateEnabledForNetwork(true)
                //位图使用RGB_565格式
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                // Java buffers and transcoder: SoLoader loads no native library on this host
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    private void initWX() {
        // 实例化api
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        // 将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    private void initRongIM() {
        // RongIM setup and the status listener run only when isInMainProcess is true, while
        // RongCloudEvent.init below runs in every process.
        if (isInMainProcess(this)) {
            Logger.e(TAG, "--------> isInMainProcess() = true");
            RongIM.init(this);
            // 链接融云服务器。
            connect();
            //设置断线监听
            RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
        } else {
            Logger.e(TAG, "--------> isInMainProcess() = false");
        }

        RongCloudEvent.init(getApplicationContext());
    }

    /**
     * Scans the running processes for one whose pid is this process's and whose name equals the
     * package name; a helper process, whose name differs from the package name, gets false, as
     * does an empty list.
     */
    public static boolean isInMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    private void connect() {
        // The token comes from default SharedPreferences via SpManager; if it is null or empty, no
        // connection is attempted, and the listener's reconnect then does nothing either.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this) ;
        String token = SpManager.getRongToken(sp) ;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The callbacks only log, so a wrong token or an error leaves the client unconnected with
        // no retry from here.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Logger.e(TAG, "RongIM -- onTokenIncorrect token错误") ;
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("LoginActivity", "RongIM -- onSuccess userid=" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "RongIM -- onError errorCode=" + errorCode.getMessage()) ;
            }
        });
    }

    /**
     * 崩溃异常处理
     */
    private void initUncaughtExceptionHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册handler
        crashHandler.init(this);
    }

    private void initUMeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    /*********************************
     * 功能方法
     **************************/
    public static synchronized App getInstance() {
        return instance;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String param) {
        params.put(key, param);
    }

    /**
     * Returns the live map, so callers that change it alter the shared cache directly.
     */
    public Map<String, Object> getCache() {
        return cache;
    }

    public Object getCache4Key(String key) {
        return cache.get(key);
    }

    public void setCache(String key, Object obj) {
        cache.put(key, obj);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * An inner, non-static class, so it can call the outer connect() and read TAG.
     */
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            switch (connectionStatus) {

                case CONNECTED://连接成功。
                    Log.e(TAG, "--------> RongIM连接成功");
                    break;
                case DISCONNECTED://断开连接。
                    Log.e(TAG, "--------> RongIM断开连接");
                    // Reconnects after every disconnect by re-reading the stored token; the other
                    // states, including being logged in on another device, only log.
                    connect();
                    break;
                case CONNECTING://连接中。
                    Log.e(TAG, "--------> RongIM连接中");
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    Log.e(TAG, "--------> RongIM网络不可用。");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                    Log.e(TAG, "--------> RongIM用户账户在其他设备登录，本机会被踢掉线");
                    break;
            }

        }
    }

}
