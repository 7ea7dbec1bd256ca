/*
 * Sends a picture or a web-page link to a WeChat chat or to Moments. The four public entry points
 * only pick the scene and whether a URL is given, and all of them go through share. share checks
 * that WeChat is installed, registers the app id and hands the rest to a worker thread. That
 * thread loads the picture with loadBitmap, shrinks it with thumbData, builds the request and
 * reports the outcome back on the UI thread through the listener.
 */
package com.alrorel.driverconsigner.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sharing to WeChat friends (session) or Moments (timeline) through the WeChat SDK. A picture or
 * thumbnail may be a file path, an http(s) URL or a resource id written as a number. The listener
 * (may be null) hears onShareSuccess once the request is handed to WeChat, onShareError when
 * WeChat is missing or the request cannot be sent.
 */
public class ShareUtils {

    /**
     * share calls onShareError directly on the caller's thread when WeChat is missing; the success
     * or error from the worker thread arrives through runOnUiThread.
     */
    public interface ShareListener {
        void onShareSuccess();

        void onShareCancel();

        void onShareError();
    }

    /** The app id App registers with WeChat. */
    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * Longest side, in px, of the thumbnail that thumbData produces.
     */
    private static final int THUMB_SIZE = 150;

    public static void wechatShareWithPic(Activity activity, String img, ShareListener listener) {
        share(activity, SendMessageToWX.Req.WXSceneSession, img, null, null, null, listener);
    }

    public static void weTimeLineShareWithPic(Activity activity, String img, ShareListener listener) {
        share(activity, SendMessageToWX.Req.WXSceneTimeline, img, null, null, null, listener);
    }

    /**
     * thumb is the page's thumbnail; if it cannot be loaded, the link is still sent, only without
     * thumbData.
     */
    public static void wechatShareWithUrl(Activity activity, String url, String title, String subTitle, String thumb, ShareListener listener) {
        share(activity, SendMessageToWX.Req.WXSceneSession, thumb, url, title, subTitle, listener);
    }

    public static void weTimeLineShareWithUrl(Activity activity, String url, String title, String subTitle, String thumb, ShareListener listener) {
        share(activity, SendMessageToWX.Req.WXSceneTimeline, thumb, url, title, subTitle, listener);
    }

    /**
     * url == null shares the picture image; otherwise the web page url with image as thumbnail.
     */
    private static void share(Activity activity, int scene, String image, String url, String title,
                              String description, ShareListener listener) {
        // The install check runs first, so a missing WeChat is reported at once, without starting
        // the thread.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(activity, "您还没有安装微信");
            if (listener != null) listener.onShareError();
            return;
        }
        api.registerApp(WX_APP_ID);
        // Loading may fetch over http(s) or decode a large file, so it runs off the UI thread;
        // from this thread the Activity is used only for resources and runOnUiThread.
        new Thread(() -> {
            Bitmap bitmap = loadBitmap(activity, image);
            boolean sent = false;
            // A picture share needs a bitmap and a link share does not; with neither a URL nor a
            // loaded bitmap nothing is sent, and the listener gets onShareError.
            if (url != null || bitmap != null) {
                WXMediaMessage message;
                if (url == null) {
                    message = new WXMediaMessage(new WXImageObject(bitmap));
                } else {
                    WXWebpageObject page = new WXWebpageObject();
                    page.webpageUrl = url;
                    message = new WXMediaMessage(page);
                    message.title = title;
                    message.description = description;
                }
                if (bitmap != null) message.thumbData = thumbData(bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The millisecond timestamp gives each request its own transaction tag.
                req.transaction = "share" + System.currentTimeMillis();
                req.message = message;
                req.scene = scene;
                sent = api.sendReq(req);
            }
            // A final copy of sent, because the lambda below cannot capture a variable that is
            // reassigned.
            boolean ok = sent;
            activity.runOnUiThread(() -> {
                if (listener == null) return;
                if (ok) listener.onShareSuccess();
                else listener.onShareError();
            });
        }).start();
    }

    private static Bitmap loadBitmap(Context context, String image) {
        if (TextUtils.isEmpty(image)) return null;
        // A string made only of digits is read as a resource id; a digit string too long for an
        // int makes parseInt throw on the worker thread.
        if (TextUtils.isDigitsOnly(image)) {
            return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(image));
        }
        if (image.startsWith("http://") || image.startsWith("https://")) return BitmapUtils.returnBitmap(image);
        // Anything else is taken as a local file path; decodeFile gives null when it cannot
        // decode, which share treats as no picture.
        return BitmapFactory.decodeFile(image);
    }

    /** JPEG thumbnail under WeChat's 32 KB limit. */
    private static byte[] thumbData(Bitmap bitmap) {
        // Scales so the longer side is at most THUMB_SIZE and never upscales: a 600x400 bitmap
        // gets 0.25 and becomes 150x100, while a 100x80 one keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, ...) keeps a very thin image valid: 3000x10 scales by 0.05 to 150x0.5, which
        // truncates to 0 and is raised to 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Compresses at quality 90, 80 and so on, stopping at the first result of 32 KB or less;
        // after the pass at 20 the quality drops to 10 and the loop ends, so the output at 20 is
        // returned whatever its size.
        do {
            // reset discards the previous attempt, so the buffer holds a single JPEG.
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 10);
        return out.toByteArray();
    }
}
