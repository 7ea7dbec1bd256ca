/*
 * Keeps a share type, an activity, share texts and a callback from construction. On each click it
 * passes them, with the clicked view added last, to the static shareOnClick of
 * ShareOrderPopupWindow, so it holds no popup instance.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.view.View;

import com.alrorel.driverconsigner.utils.ShareUtils;

// Forwards a click with the captured share values to ShareOrderPopupWindow.
public final class ShareOrderClickListener implements View.OnClickListener {
    private final int type;
    private final Activity activity;
    private final String shareImg;
    private final ShareUtils.ShareListener listener;
    private final String shareUrl;
    private final String title;
    private final String subTitle;
    private final String thumb;

    /**
     * Parameter order matches both the field order and the argument order of shareOnClick, so a
     * new value has to be added in all three places.
     */
    public ShareOrderClickListener(int type, Activity activity, String shareImg, ShareUtils.ShareListener listener, String shareUrl, String title, String subTitle, String thumb) {
        this.type = type;
        this.activity = activity;
        this.shareImg = shareImg;
        this.listener = listener;
        this.shareUrl = shareUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.thumb = thumb;
    }

    @Override
    public final void onClick(View view) {
        // The call is static, so the click outcome depends only on these fields and the view,
        // never on a window's state.
        ShareOrderPopupWindow.shareOnClick(this.type, this.activity, this.shareImg, this.listener, this.shareUrl, this.title, this.subTitle, this.thumb, view);
    }
}
