/*
 * Static helpers over Android system services: running activities and tasks, sounds, phone calls,
 * the clipboard, package and version info, the soft keyboard, screen metrics, countdown text and
 * location permission. No method keeps state between calls; each one gets the service it needs
 * from the Context or Activity passed in. Task-based answers come from
 * ActivityManager.getRunningTasks and cover only what that call returns.
 */
package com.alrorel.driverconsigner.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ADKSystemUtils {
    /**
     * 通过Application获取当前运行的Activity列表，需要自定义Application
     * @return
     * @param application
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        List<Activity> list = new ArrayList<Activity>();
        try {
            Field mLoadedApkStra = Application.class.getDeclaredField("mLoadedApk");//获取当前正在运行的Activity
            mLoadedApkStra.setAccessible(true);
            Object mLoadedApk = mLoadedApkStra.get(application);

            Field mActivityThreadStra = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadStra.setAccessible(true);
            Object mActivityThread = mActivityThreadStra.get(mLoadedApk);

            Field mActivitiesStra = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesStra.setAccessible(true);
            Object mActivities = mActivitiesStra.get(mActivityThread);
            // If mActivities is not a Map, the empty list is returned rather than null.
            if (mActivities instanceof Map) {
                Map<?, ?> activities = (Map) mActivities;
                for (Map.Entry<?, ?> entry : activities.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Class<?> activityRecordClass = activityRecord.getClass();
                    Field activityStra = activityRecordClass.getDeclaredField("activity");
                    activityStra.setAccessible(true);
                    Activity activity = (Activity) activityStra.get(activityRecord);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, such as a field name the running platform lacks, yields null
            // instead of a partial list, so callers must check for null.
            list = null;
        }
        return list;
    }

    /**
     * 判断当前Activity是否显示在前台，防止开启重复的Activity
     * @param activity 当前的Activity
     * @param context  上下文参数
     * @return true  当前Activity位于前台显示了，false  不是前台显示的Activity。
     */
    public static boolean isActivityTop(Class activity, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        // This requires at least one task in the result, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String name = activity.getName();
        String className = topActivity.getClassName();
        return className.equals(name);
    }

    /**
     * 发出Notification的method
     */
    public static int playSound4Notification(Context context, boolean loop) {
        Log.e("AlarmRingService", "ring...");
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.defaults = Notification.DEFAULT_SOUND;// 设置为默认的声音
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened.
        // FLAG_ONLY_ALERT_ONCE sounds a single time.
        if (loop) {
            notification.flags |= Notification.FLAG_INSISTENT;
        } else {
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }
        Random random = new Random();
        // Ids fall in [0, Integer.MAX_VALUE), so two calls can, rarely, share an id, and the
        // second notification then replaces the first.
        int msgId = random.nextInt(Integer.MAX_VALUE);
        mNotificationManager.notify(msgId, notification);
        return msgId;
    }

    /**
     * 给定的音频播放器，不适合长时间播放
     */
    public static void playSound4MediaPlayer(Context context, boolean loop) {
        // Plays the user's default ringtone. create returns null when that ringtone cannot be
        // loaded, and nothing is played.
        MediaPlayer mp = MediaPlayer.create(context, RingtoneManager
                .getActualDefaultRingtoneUri(context,
                        RingtoneManager.TYPE_RINGTONE));
        if (mp == null) {
            return;
        }
        // Frees the player's native resources once playback completes.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.setLooping(loop);
        mp.start();
    }

    /**
     * 调用系统默认的声音
     */
    public static void playSystemSound(Context context) {
        // Plays the default notification sound once through a Ringtone rather than a MediaPlayer.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }

    /**
     * 判断给定的号码列表时候为11位数，符合手机号的规则
     */
    public static boolean isPhoneNumber(String number) {
        if (number.length() == 11) {
            if (!number.startsWith("1")) {
                return false;
            } else {
                try {
                    Long.parseLong(number);
                } catch (NumberFormatException e) {
                    // 如果不能转化为long，说明不是数字
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 只是调到拨号题面
     *
     * @param context
     * @param number  电话号码
     */
    public static void callNumberDIAL(Context context, String number) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(phoneIntent);
    }

    /**
     * 直接拨打电话，需要动态权限android.permission.CALL_PHONE
     *
     * @param context
     * @param number  电话号码
     */
    @SuppressLint("MissingPermission")
    public static void callNumberCALL(Context context, String number) {
        // Starts the call at once. The SuppressLint only silences the lint check, so without
        // CALL_PHONE granted at runtime startActivity throws a SecurityException.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(phoneIntent);
    }

    /**
     * 复制字符串至粘贴板
     *
     * @param context
     * @param content
     */
    public static void copyString(Context context, String content) {
        // Uses the older text-only ClipboardManager. Content is trimmed before copying, so leading
        // and trailing spaces are lost, and null content throws.
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context
                .getSystemService(context.CLIPBOARD_SERVICE);
        cm.setText(content.trim());
    }

    /**
     * 判断应用是否在后台
     *
     * @param context
     * @return
     */
    public static boolean isApplicationRunToBackground(final Context context) {
        // Looks only at the most recent task. It returns true when that task's top activity
        // belongs to another package, and false when it is this app's or when no task is returned.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Stays null when the package lookup throws.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 判断sd卡是否存在
     *
     * @return
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as present, so a read-only mount reports false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取程序VersionCode
     *
     * @param ctx
     * @return
     */
    public static int getVersionCode(Context ctx) {
        // -1 marks a failed lookup, since real version codes are positive.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 根据指定的包名，检测当前系统是否安装有指定的应用
     *
     * @return true存在该应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without a lookup.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Presence is decided by whether getApplicationInfo throws NameNotFoundException.
            // GET_UNINSTALLED_PACKAGES also finds apps that were uninstalled with their data kept.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 得到完整的包名名称和MainActivity的名称
     *
     * @param label      应用程序名称
     * @param returnType 对应返回字符串的类型 分为两种，前者对应包名，后者对应MainActivity的名称
     * @param context
     * @return
     */
    public static String getPackageNameOrMainActivityName(String label, AppNameType returnType, Context context) {
        // Scans every launcher activity and compares its shown label with label exactly. The loop
        // does not stop at a match, so when several launchers share a label the last one wins;
        // null means no match.
        String realName = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mList = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < mList.size(); i++) {
            ResolveInfo info = mList.get(i);
            // 获取应用程序的Label
            String appLabel = info.loadLabel(pm).toString();
            if (appLabel.equals(label)) {
                switch (returnType) {
                    case packageName:
                        realName = info.activityInfo.packageName;
                        break;
                    case activityName:
                        realName = info.activityInfo.name;
                    default:
                        break;
                }
            }
        }
        return realName;
    }

    /**
     * Selects which field getPackageNameOrMainActivityName returns.
     */
    private enum AppNameType {
        packageName, //对应包名
        activityName //对应MainActivity的名字
    }

    /**
     * Checks up to 100 recent tasks. It returns true only when one task has both its top and its
     * base activity in packagename, so a task merely started from that package does not count.
     */
    public static boolean appIsRun(Context context, String packagename) {
        ActivityManager _activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List localList = _activityManager.getRunningTasks(100);
        for (int i = 0; i < localList.size(); i++) {
            boolean topActivityMatches = ((ActivityManager.RunningTaskInfo) localList.get(i)).topActivity.getPackageName().equals(packagename);
            if (topActivityMatches)
                if (((ActivityManager.RunningTaskInfo) localList.get(i)).baseActivity.getPackageName().equals(packagename)) {
                    return true;
                }
        }
        return false;
    }

    /**
     * The explicit package and class pick the service; the VIEW action is delivered to it inside
     * the intent.
     */
    public static void openService(Context context, String packagename, String classname) {
        Intent intent = new Intent();
        intent.setClassName(packagename, classname);
        intent.setAction("android.intent.action.VIEW");
        context.startService(intent);


    }

    /**
     * 获取应用程序的包名
     */
    public static String getAppPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }


    /**
     * 获取屏幕的大小
     */
    public static DisplayMetrics getScreenSize(Activity activity) {
        // The values follow the current rotation, so width and height swap between portrait and
        // landscape.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when nothing has focus, because hideSoftInputFromWindow needs the focused
        // view's window token. It also skips it when the window's soft input mode equals
        // SOFT_INPUT_STATE_HIDDEN.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so this hides the keyboard if it is already
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取键盘的高度
     *
     * @param rootView
     * @return
     */
    public static int getKeyboardHeight(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Root height minus the visible frame height. With root 2000 px and a frame from 60 to
        // 1200, the result is 2000 - 1140 = 860. With the keyboard closed and a frame from 60 to
        // 2000, the result is 60, not 0.
        int keyboardHeight = screenHeight - (r.bottom - r.top);
        return keyboardHeight;
    }

    public static boolean isKeyBoardShow(Activity context) {
        Window window = context.getWindow();
        int mode = window.getAttributes().softInputMode;
        if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 格式化倒计时时间
     *
     * @param seconds 如果传进来的数值有小时信息会过滤掉不再显示，应该在小于1小时的时候再格式化这个时间
     * @return
     */
    public static String formatCountDownTime(int seconds) {
        String dateTime = "00:00";
        // Zero and negative inputs both give "00:00".
        if (seconds <= 0) {
            return dateTime;
        }
        String minute = "" + seconds / 60;
        String second = "" + seconds % 60;
        String hour = "00";
        // 时，分，秒的格式化 0-9 0x 10-59 xx
        // 时 把超过59分钟的秒数转换成小时和分钟
        if (Integer.valueOf(minute) > 59) {
            int allMinute = Integer.valueOf(minute);
            hour = allMinute / 60 + "";
            minute = allMinute % 60 + "";
        }
        // 不足1位的前面加0
        String formatString = "{0}:{1}";
        if (second.length() == 1) {
            second = "0" + second;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        // The arguments are already Strings, so MessageFormat inserts them with no number
        // formatting.
        dateTime = MessageFormat.format(formatString, minute, second);
        return dateTime;
    }


    /**
     * 格式化倒计时时间
     *
     * @param seconds
     * @return
     */
    public static String formatCountDownTimeFull(int seconds) {
        String dateTime = "00:00:00";
        // Zero and negative inputs both give "00:00:00".
        if (seconds <= 0) {
            return dateTime;
        }
        String minute = "" + seconds / 60;
        String second = "" + seconds % 60;
        String hour = "00";
        // 时，分，秒的格式化 0-9 0x 10-59 xx
        // 时 把超过59分钟的秒数转换成小时和分钟
        if (Integer.valueOf(minute) > 59) {
            int allMinute = Integer.valueOf(minute);
            hour = allMinute / 60 + "";
            minute = allMinute % 60 + "";
        }
        // 不足1位的前面加0
        String formatString = "{0}:{1}:{2}";
        if (second.length() == 1) {
            second = "0" + second;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (hour.length() == 1) {
            // Padding only lengthens single digits, so 100 hours or more keeps every digit, as in
            // "100:00:00".
            hour = "0" + hour;

        }
        dateTime = MessageFormat.format(formatString, hour, minute, second);
        return dateTime;
    }

    /**
     * 判断定位权限是否获得
     */
    public static boolean checkPermissionGranted(Activity context, String permission) {
        // When the GPS provider is off, it logs and returns false whether or not any permission is
        // granted. Otherwise the result is whether ACCESS_FINE_LOCATION is granted.
        if (((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==  android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (fine)
                return true;
            else return false;
        } else {
            Log.e("ADKSystemUtils", "未开启GPS");
            return false;
        }
    }

    /**
     * 检查6.0定位权限
     * @param context
     * @return
     */
    public static boolean checkLocationPermission(Activity context){
        // Unlike checkPermissionGranted, GPS state is not consulted here; only the
        // ACCESS_FINE_LOCATION grant is checked.
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==  android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (fine)
            return true;
        else return false;
    }
}
