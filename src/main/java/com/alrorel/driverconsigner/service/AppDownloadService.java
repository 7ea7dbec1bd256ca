/*
 * Downloads an APK through the system DownloadManager and then opens it in the package installer.
 * A starter passes the address in the extra "url". onStartCommand hands it to downloadApk, which
 * stores the file name in serverName, creates the target folder if needed, queues the request and
 * registers the completion receiver. When a completion broadcast arrives, the receiver rebuilds
 * the same path from dirname and serverName. If the file is there it calls installApk, and in
 * either case it stops the service, whose onDestroy unregisters the receiver.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alrorel.driverconsigner.R;

import java.io.File;

/**
 * 文件下载服务
 */
public class AppDownloadService extends Service {
    String TAG = "AppDownloadService";
    private DownloadManager manager;
    private String appName = "示例物流";
    /**
     * Relative folder under external storage. downloadApk, setDestinationInExternalPublicDir and
     * the receiver all build their paths from it, so they stay in step only through this one
     * field.
     */
    private String dirname = "BLT" + "/" + "apk";
    /**
     * Empty until downloadApk sets it. The receiver reads it later, so a second start before
     * completion replaces the name the receiver looks for.
     */
    private String serverName = "";


    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so manager is set before downloadApk queues
        // anything.
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        appName = getResources().getString(R.string.app_name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Bundle bundle = intent.getExtras();
            // The key is the literal "url", not ExtraKey.string_url, whose value is "string_url".
            // If the intent, its extras or the url is null, the resulting NullPointerException
            // (from getExtras, getString or substring) is caught below and nothing is queued.
            String downloadUrl = bundle.getString("url");
            downloadApk(downloadUrl);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 下载完成广播
     */
    BroadcastReceiver receive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Whether to install is decided by the expected file existing, not by matching a
            // download ID.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                File localFile = new File(Environment.getExternalStorageDirectory() + "/" + dirname + "/" + serverName);
                if (localFile.exists()) {
                    installApk(context, localFile);
                }
            }
            // Runs whether or not the file was found, so each completion broadcast ends the
            // service.
            stopSelf();
        }
    };


    @Override
    public void onDestroy() {
        unregisterReceiver(receive);
        super.onDestroy();
    }

    /**
     * 文件下载流程
     *
     * @param downloadUrl 下载文件网址
     */
    @SuppressLint("NewApi")
    public void downloadApk(String downloadUrl) {
        // Takes the text after the last slash: a path ending in "/files/app-v2.apk" gives
        // "app-v2.apk". With no slash, lastIndexOf returns -1, the index becomes 0, and the whole
        // string is used.
        serverName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File localFile = new File(Environment.getExternalStorageDirectory() + File.separator + dirname + File.separator + serverName);
        Log.e(TAG, "不文件存在, 需要进行下载");
        // 创建下载目录
        File localFolder = new File(Environment.getExternalStorageDirectory() + "/" + dirname);
        Log.e(TAG, "apk下载目录 = " + localFolder.getAbsolutePath());
        if (!localFolder.exists()) {
            // mkdirs also creates missing parent folders, so both BLT and BLT/apk appear in one
            // call.
            localFolder.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        /* 设置运行下载的网络类型 **默认全部* */
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        /* 设置是否允许漫游 **默认允许* */
        request.setAllowedOverRoaming(true);

        /* 设置文件类型 */
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // getFileExtensionFromUrl returns, for example, "apk" for a path ending in .apk.
        // getMimeTypeFromExtension returns null when the extension has no known type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);


        // 设置是否显示通知
        request.setShowRunningNotification(true);

        /* 设置可以通过媒体扫描仪扫描文件 */
        request.allowScanningByMediaScanner();

        // 设置是否显示在下载管理的 UI 中
        request.setVisibleInDownloadsUi(false);

        // 设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir("/" + dirname + "/", serverName);

        /* 设置通知栏标题和描述, 然后添加下载任务 */
        request.setTitle(appName + "更新");
        request.setDescription("正在为您更新" + appName + "，请稍等");
        // enqueue hands the transfer to the system download process and returns at once, so
        // completion is only seen through the broadcast below.
        manager.enqueue(request);
        // The receiver is registered only here, after the request is queued; the
        // unregisterReceiver call in onDestroy pairs with this call.
        registerReceiver(receive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * 安装apk
     */
    private void installApk(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 在Android7.0中，Uri路径用FileProvider提供，并且授权
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed in every branch because the context is a service or
            // receiver, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile;
            // The authority must match a FileProvider declared for the app, and the file's folder
            // must be covered by its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            uriForFile = FileProvider.getUriForFile(context, "com.alrorel.driver.alrorelDCProvider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            context.startActivity(intent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Below M the system installer activity is named explicitly, so the intent goes
            // straight to that component.
            intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");// 系统包安装器类名
            context.startActivity(intent);
        }
    }
}
