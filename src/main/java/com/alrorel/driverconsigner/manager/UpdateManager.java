/*
 * Shows app-update dialogs built from an AppUpdate bean. Choosing "更新" starts AppDownloadService
 * with bean.url so the download runs in the background. The forced dialog cannot be dismissed, and
 * declining it sends a "finish_action" broadcast after 3 seconds. updateLogic schedules the same
 * broadcast after 10 seconds unless versionName contains "v".
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.alrorel.driverconsigner.bean.AppUpdate;
import com.alrorel.driverconsigner.service.AppDownloadService;
import com.alrorel.driverconsigner.utils.ToastUtil;

import java.text.MessageFormat;

public class UpdateManager {

    /**
     * Used to build the dialogs, show toasts, send the finish broadcast and start the download
     * service.
     */
    Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void showForceUpdateDialog(final AppUpdate bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("强制更新" + " " + bean.versionName);
        builder.setMessage(bean.description);
        builder.setNegativeButton("取消", (dialog, which) -> {
            ToastUtil.showShort(mContext, "3秒后程序自动退出");
            // new Handler() binds to the Looper of the calling thread, so this click callback must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent();
                // The action is a plain string, so only receivers registered for "finish_action"
                // react to it.
                intent.setAction("finish_action");
                mContext.sendBroadcast(intent);
            }, 3000);
        });
        builder.setPositiveButton("更新", (dialog, which) -> {
            ToastUtil.showLong(mContext, "已为您后台下载，您可以继续其他操作");
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            intent.putExtra("url", bean.url);
            mContext.startService(intent);
        });
        AlertDialog dialog = builder.create();
        // With both calls disabling dismissal, back presses and outside touches do nothing, and
        // only the two buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    public void showUpdateDialog(final AppUpdate bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Avoids doubling the prefix: "1.2" becomes "新版本v1.2", and "v1.2" stays "新版本v1.2".
        if (bean.versionName.contains("v")) {
            builder.setTitle(MessageFormat.format("新版本{0}", bean.versionName));
        } else {
            builder.setTitle(MessageFormat.format("新版本v{0}", bean.versionName));
        }
        builder.setMessage(MessageFormat.format("{0}", bean.description));
        // A null listener means the button just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("更新", (dialog, which) -> {
            ToastUtil.showLong(mContext, "已为您后台下载，您可以继续其他操作");
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            intent.putExtra("url", bean.url);
            mContext.startService(intent);
        });
        builder.create().show();
    }

    /**
     * Uses the context passed in rather than mContext. For example, "v2.0" returns at once, while
     * "2.0" sends "finish_action" after 10000 ms.
     */
    public void updateLogic(final Context context, AppUpdate data) {
        if (data.versionName.contains("v")) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("finish_action");
                context.sendBroadcast(intent);
            }
        }, 10000);
    }

}
