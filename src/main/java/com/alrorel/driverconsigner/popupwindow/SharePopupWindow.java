/*
 * Shows a full-screen share sheet from the bottom with two WeChat targets and a QR entry. The
 * constructor styles the popup and dims the host window right away, and the dismiss listener
 * restores it, so the context must be an Activity. init must run before show, because it binds the
 * share data and all three click handlers.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.QRActivity;
import com.alrorel.driverconsigner.utils.ShareUtils;

import org.simple.eventbus.EventBus;

public class SharePopupWindow extends PopupWindow {
    private String TAG = "SharePopupWindow";
    private Context mContext;

    private View root;
    private SharedPreferences mSetting;
    private int mType;
    private String mTitle;
    private String mSubTitle;
    private String mShareImg;
    private String mShareUrl;
    private String mThumb;


    public SharePopupWindow(Context context) {
        this.mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(context);

        root = View.inflate(context, R.layout.custom_popup_share, null);

        // Matching the parent in both directions lets the content root cover the screen, so the
        // root click handler acts as a tap-outside dismissal.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
        setContentView(root);
        // Dimming happens at construction, not in show, and only the dismiss listener sets alpha
        // back to 1.
        backgroundAlpha(0.7f);

        // Registers the passed context, not this popup, with the default EventBus.
        EventBus.getDefault().register(context);

        root.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
        });
        setOnDismissListener(() -> backgroundAlpha(1f));
    }


    /**
     * type 0 shares the image img; any other value shares url with title, subTitle and thumb. The
     * click handlers use the defaulted subtitle and thumb fields set below.
     */
    public void init(Activity activity, int type, String title, String subTitle, String img, String url, String thumb, ShareUtils.ShareListener shareListener) {

        mType = type;
        mTitle = title;
        mSubTitle = subTitle;
        mShareImg = img;
        mShareUrl = url;
        mThumb = thumb;

        // TextUtils.isEmpty catches both null and "", so a title "Order" with a null subtitle
        // gives the subtitle "Order".
        if (TextUtils.isEmpty(mSubTitle)) {
            mSubTitle = mTitle;
        }
        if (TextUtils.isEmpty(mThumb)) {
            // resource id of the default thumbnail, as text
            mThumb = "2131492864";
        }

        View llShareWx = root.findViewById(R.id.ll_shareWx);
        View llShareWxTimeLine = root.findViewById(R.id.ll_shareTimeLine);

        // The lambdas take type, img, url and title from the parameters but subtitle and thumb
        // from the fields, so the defaults above apply. A later init replaces these listeners.
        llShareWx.setOnClickListener(view -> {
            if (type == 0) {
                ShareUtils.wechatShareWithPic(activity, img, shareListener);
            } else {
                ShareUtils.wechatShareWithUrl(activity, url, title, mSubTitle, mThumb, shareListener);
            }
        });

        llShareWxTimeLine.setOnClickListener(view -> {
            if (type == 0) {
                ShareUtils.weTimeLineShareWithPic(activity, img, shareListener);
            } else {
                ShareUtils.weTimeLineShareWithUrl(activity, url, title, mSubTitle, mThumb, shareListener);
            }
            // Only the timeline and QR paths dismiss the sheet; the chat share leaves it open.
            dismiss();
        });

        root.findViewById(R.id.ll_QR).setOnClickListener(view -> {
            dismiss();
            // The intent is built from the constructor context but started from the activity
            // passed to init.
            Intent intent = new Intent(mContext, QRActivity.class);
            activity.startActivity(intent);
        });
    }


    /**
     * Anchors the sheet at the bottom of the window that holds parent, with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }
}
