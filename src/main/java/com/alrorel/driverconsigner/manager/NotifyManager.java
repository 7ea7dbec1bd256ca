/*
 * Creates notifications on one fixed channel and posts them with a sound. createNotificationCompat
 * registers the channel on Android 8.0 and later and returns a builder bound to it. The caller
 * finishes and builds the Notification and passes it to playSound4Notification, which sets its
 * sound and repeat flags and posts it under a random id. Each getInstance call returns a new
 * object that looks up the system NotificationManager in its constructor.
 */
package com.alrorel.driverconsigner.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alrorel.driverconsigner.R;

import java.util.Random;

public class NotifyManager {

    private Context mContext;
    private NotificationManager mNotificationManager;
    private String channel_id = "blt_driverChannelId";
    private String channel_name = "blt_driverChannelName";

    private NotifyManager(Context mContext) {
        this.mContext = mContext;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static NotifyManager getInstance(Context context) {
        return new NotifyManager(context);
    }

    /**
     * Looks the service up again if it is missing, so callers of this getter always get a usable
     * manager from the context.
     */
    public NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    public NotificationCompat.Builder createNotificationCompat() {
        // Notification channels exist only from Android 8.0 (API 26); registering a channel whose
        // id already exists does not create a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(mContext, channel_id);
        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
        // Auto-cancel removes the notification when the user taps it.
        notificationCompat.setAutoCancel(true);
        return notificationCompat;
    }

    /**
     * 发出带提示音的通知
     *
     * @param notification 通知
     * @param loop         是否循环响
     * @return 通知id
     */
    public int playSound4Notification(Notification notification, boolean loop) {
        Log.e("AlarmRingService", "ring...");
        // Assigning rather than OR-ing replaces any other defaults already on the notification,
        // leaving only the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;
        if (loop) {
            // FLAG_INSISTENT keeps the sound repeating until the notification is cancelled or
            // opened, whereas FLAG_ONLY_ALERT_ONCE plays it just once.
            notification.flags |= Notification.FLAG_INSISTENT;
        } else {
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }
        Random random = new Random();
        // The id lies in the range 0 to Integer.MAX_VALUE - 1, so each call normally posts a
        // separate notification; callers keep the returned id to cancel it.
        int notificationId = random.nextInt(Integer.MAX_VALUE);

        mNotificationManager.notify(notificationId, notification);
        return notificationId;
    }
}
