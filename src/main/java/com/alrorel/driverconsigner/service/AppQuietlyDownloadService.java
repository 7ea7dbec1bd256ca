/*
 * Started service that downloads an APK quietly. It reads the URL from the start intent's "url"
 * extra and queues it with the system DownloadManager into BLT/apk on external storage, with
 * notifications hidden and the file kept out of the downloads list. It then registers a receiver
 * for download-complete broadcasts. The first broadcast logs success if the file exists and stops
 * the service, and onDestroy unregisters the receiver. installApk opens the system installer for a
 * given file, choosing the URI form by API level.
 */
package com.alrorel.driverconsigner.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alrorel.driverconsigner.R;

import java.io.File;

/**
 * APP静默下载的服务
 */
public class AppQuietlyDownloadService extends Service {
    String TAG = AppQuietlyDownloadService.class.getSimpleName();
    /**
     * Shared by the download destination and by the receiver's existence check, so both resolve
     * the same folder.
     */
    public static String dirname = "BLT/apk";
    private DownloadManager mManager;
    private String appName = "示例应用";
    /**
     * Set by downloadApk and read by the receiver; a later start overwrites it.
     */
    private String serverName = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "启动下载服务 onCreate()");
        mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Replaced with the app_name resource before any download, so the request title and
        // description use it.
        appName = getResources().getString(R.string.app_name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e(TAG, "1 ==== " + intent.getExtras().getString("url"));
        Log.e(TAG, "2 ==== " + intent.getStringExtra("url"));
        // A null url makes downloadApk throw before anything is queued. That exception is caught
        // below, so no download starts and no receiver is registered.
        String url = intent.getExtras().getString("url");
        // 下载apk
        try {
            downloadApk(url);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
        return 2;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "销毁下载服务 onDestroy()");
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // for example when no download started; it is caught here.
            unregisterReceiver(receive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private String getApkName(String url) {
        // Returns the text after the last '/'. A URL without '/' gives lastIndexOf -1, so the
        // whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * 下载更新的apk（后台静默下载）
     */
    @SuppressLint("NewApi")
    public void downloadApk(String url) {
        Log.e(TAG, "开始下载apk");
        // Example: ".../files/app-v2.apk" gives "app-v2.apk", which is the saved file name and
        // also the name the receiver checks.
        serverName = url.substring(url.lastIndexOf("/") + 1);
        // 指定下载的位置
        File destination = new File(Environment.getExternalStorageDirectory() + "/" + dirname);
        Log.e(TAG, "apk下载目录 = " + destination.getAbsolutePath());
        if (!destination.exists()) {
            destination.mkdirs();
        }

        //创建下载任务
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        //漫游时也允许下载
        down.setAllowedOverRoaming(true);

        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // getFileExtensionFromUrl yields e.g. "apk", which is mapped to its MIME type; an unknown
        // extension gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        down.setMimeType(mimeString);

        down.setShowRunningNotification(false);
        // 允许被媒体扫描器扫描
        down.allowScanningByMediaScanner();

        //不在系统下载列表中显示
        down.setVisibleInDownloadsUi(false);

        //设置下载文件的目标位置
        down.setDestinationInExternalPublicDir("/" + dirname + "/", serverName);

        //隐藏下载通知
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        //设置下载通知标题
        down.setTitle(appName + "更新");

        down.setDescription("正在为您更新" + appName + "，请稍等");

        // The returned id is not kept, so the receiver does not match the broadcast to this
        // particular download.
        mManager.enqueue(down);
        registerReceiver(receive, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    BroadcastReceiver receive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The checked path is built the same way as the destination: the external storage root
            // + "/BLT/apk/" + serverName.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    && new File(Environment.getExternalStorageDirectory() + "/" + dirname + "/" + serverName).exists()) {
                Log.e(TAG, "apk下载成功");
            }
            // The service stops after the first completion broadcast, whether or not the file
            // exists.
            stopSelf();
        }
    };

    /**
     * 安装apk
     */
    private void installApk(Context context, File apk) {
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.alrorel.driver.alrorelDCProvider", apk);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
            context.startActivity(intent);
        }
        // The service stops once the install screen has been launched.
        stopSelf();
    }

}
