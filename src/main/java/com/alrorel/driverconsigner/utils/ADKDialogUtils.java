/*
 * Builds and shows AlertDialogs: plain tips with one button, a tip for an identity verification
 * status with a button that opens the verification screen, and a prompt shown when leaving
 * verification. showAuthDialog takes its message from getAuthDialogTips and its target screen from
 * getAuthActivityClass. Every method creates and shows its dialog at once, so it must run on the
 * UI thread with a context that can show a window.
 */
package com.alrorel.driverconsigner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alrorel.driverconsigner.activity.AuthConsignerActivity;
import com.alrorel.driverconsigner.activity.AuthDriverActivity;

import java.text.MessageFormat;

public class ADKDialogUtils {

    /**
     * A null listener on the only button means a click just dismisses the dialog.
     */
    public static void showTipsDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("我知道了", null);
        builder.create().show();
    }

    /**
     * The listener runs on click, and then the AlertDialog dismisses itself.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("我知道了", listener);
        builder.create().show();
    }

    /**
     * The identity verification screen of this app: the shipper's form in the consigner app, the
     * driver's form otherwise.
     */
    public static Class<? extends Activity> getAuthActivityClass(Context context) {
        return context.getPackageName().contains("consigner") ? AuthConsignerActivity.class : AuthDriverActivity.class;
    }

    /**
     * Shows the tip for the given status with a button that opens the verification screen. processType
     * is the action named in the tip.
     */
    public static void showAuthDialog(Context context, int authStatus, String processType) {
        String tips = getAuthDialogTips(authStatus, processType);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(tips);
        builder.setNegativeButton("返回", null);
        builder.setPositiveButton("去认证", (DialogInterface dialog, int which) -> {
            // The screen class is chosen only when the button is clicked, using the package of the
            // context passed in.
            context.startActivity(new Intent(context, getAuthActivityClass(context)));
        });
        builder.create().show();
    }

    /**
     * Status 1, 2 and 3 mean not verified, under review and rejected, and processType replaces
     * {0}. Any other status keeps the empty string, so the dialog shows no message but still
     * offers the verify button.
     */
    private static String getAuthDialogTips(int authStatus, String processType) {
        String authDialogTips = "";
        if (authStatus == 1) {
            authDialogTips = MessageFormat.format("您还未认证，不能{0}，请先认证", processType);
        } else if (authStatus == 2) {
            authDialogTips = MessageFormat.format("您的认证还在审核中，暂时不能{0}，请耐心等待审核通过", processType);
        } else if (authStatus == 3) {
            authDialogTips = MessageFormat.format("您的认证未通过，不能{0}，请前往“我的-设置”中重新认证", processType);
        }
        return authDialogTips;
    }

    /**
     * 接口认证返回
     */
    public interface AuthBackListener {
        void onBreak();
    }

    /**
     * 认证返回的提示框
     * @param context
     * @param listener 接口认证返回
     */
    public static void showAuthBackDialog(Context context, AuthBackListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("跳过本次认证后，您可以在设置里面再次进行身份认证");
        // A null listener here makes continuing only close the dialog, so the user stays on the
        // screen.
        builder.setPositiveButton("继续本次认证", null);
        builder.setNegativeButton("跳过", (DialogInterface dialog, int which) -> {
            if (listener != null) {
                listener.onBreak();
            }
            ((Activity) context).finish();
        });
        builder.create().show();
    }
}
