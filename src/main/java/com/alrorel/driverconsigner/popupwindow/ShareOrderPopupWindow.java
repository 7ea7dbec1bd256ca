/*
 * Bottom share sheet with a WeChat chat target and a timeline target, both handled through
 * ShareUtils. init stores the share data, fills defaults for a missing subtitle or thumbnail,
 * previews the share image and wires the buttons. Type 0 shares the image file, and any other type
 * shares a link with title, subtitle and thumbnail. The Activity window is dimmed as soon as the
 * popup is built and restored on dismiss.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.simple.eventbus.EventBus;

public class ShareOrderPopupWindow extends PopupWindow {
    /**
     * Must be an Activity, since backgroundAlpha casts it, and it is also what gets registered on
     * the EventBus.
     */
    private Context mContext;
    private int mType;
    private String mTitle;
    private String mSubTitle;
    private String mShareImg;
    private String mThumb;

    private View root;
    private String TAG = "SharePopupWindow";
    private SharedPreferences mSetting;
    private String mShareUrl;


    public ShareOrderPopupWindow(Context context) {
        this.mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        root = View.inflate(mContext, R.layout.custom_popup_share_order, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        //设定背景透明度
        backgroundAlpha(0.7f);

        // Registers the hosting context, not this popup, as a subscriber of the default EventBus
        // when the popup is built.
        EventBus.getDefault().register(mContext);

        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 初始化分享框
     */
    public void init(final Activity ctx, final int type, final String title, final String subtitle,
                     final String shareImg, final String shareUrl, String thumb, ShareUtils.ShareListener listener) {
        // Fields are set first so the defaults below can overwrite mSubTitle and mThumb; the link
        // shares read those two fields but take title, shareImg and shareUrl straight from the
        // parameters.
        this.mType = type;
        this.mTitle = title;
        this.mSubTitle = subtitle;
        this.mShareImg = shareImg;
        this.mShareUrl = shareUrl;
        this.mThumb = thumb;

        // 若没有子标题则使用标题
        if (TextUtils.isEmpty(subtitle)) {
            mSubTitle = title;
        }

        // 若没有缩略图则使用默认图片
        if (TextUtils.isEmpty(thumb)) {
            // An empty or null thumb is replaced by this fixed default string.
            mThumb = "2131492864";
        }

        View ll_shareWx = root.findViewById(R.id.ll_shareWx);
        View ll_shareTimeLine = root.findViewById(R.id.ll_shareTimeLine);
        View btn_cancel = root.findViewById(R.id.btn_cancel);
        ImageView img_sharePic = root.findViewById(R.id.img_sharePic);
        // shareImg is loaded as a local file path even when type is not 0; it is skipped when null.
        if (mShareImg != null) {
            // Picasso loads the file asynchronously and sets it on the preview when ready.
            Picasso.with(mContext).load(new File(mShareImg)).into(img_sharePic);
        }
        // Unlike the timeline row, this row leaves the popup open after starting the share.
        ll_shareWx.setOnClickListener((view) -> {
            if ((type == 0)) {
                ShareUtils.wechatShareWithPic(ctx, shareImg, listener);
            } else {
                ShareUtils.wechatShareWithUrl(ctx, shareUrl, title, mSubTitle, mThumb, listener);
            }
        });

        // Example: type 1 with an empty subtitle shares shareUrl with title as both title and
        // subtitle, then closes the popup.
        ll_shareTimeLine.setOnClickListener((view) -> {
            if ((type == 0)) {
                ShareUtils.weTimeLineShareWithPic(ctx, shareImg, listener);
            } else {
                ShareUtils.weTimeLineShareWithUrl(ctx, shareUrl, title, mSubTitle, mThumb, listener);
            }
            dismiss();
        });

        // Cancel only closes a popup that is showing; the dismiss listener then restores
        // brightness.
        btn_cancel.setOnClickListener((view) -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * 显示popupWindow
     *
     * @param parent 父view
     */
    public void show(View parent) {
        // Only positions the popup; the constructor has already dimmed the window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
