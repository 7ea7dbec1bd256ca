package com.alrorel.driverconsigner.activity.chat;

import android.content.Context;

import com.alrorel.driverconsigner.utils.Logger;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyPushMessageReceiver extends PushMessageReceiver {
    private String TAG = "MyPushMessageReceiver";

    /**
     * 接收通知消息回调
     *
     * @param context
     * @param pushType
     * @param notificationMessage
     * @return boolean 返回为 true 表示自己处理消息，不再执行融云后续动作；为 false 走融云默认动作。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        Logger.e(TAG, "收到Notification message");
        return true;
    }

    /**
     * 用户点击通知栏回调
     *
     * @param context
     * @param pushType
     * @param notificationMessage
     * @return boolean 返回为 true 表示自己处理消息，不再执行融云后续动作；为 false 走融云默认动作。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        Logger.e(TAG, "点击了通知栏 onNotificationMessageClicked()....");
        return true;
    }
}
