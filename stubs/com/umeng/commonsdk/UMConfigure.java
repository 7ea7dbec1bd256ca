// Stand-in for Umeng's common SDK (com.umeng.commonsdk), a plain stand-in: there is no Umeng
// server, so init only logs the app key and channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + context.getPackageName() + " appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
