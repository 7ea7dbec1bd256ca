/*
 * Bottom popup that opens a navigation point in one of three map apps through AmapNavManager. init
 * stores the from and to coordinates and addresses and gives each map row a click handler, which
 * picks a point by navType, calls the manager and dismisses. The Activity window is dimmed as soon
 * as the popup is built and restored on dismiss, and an optional CallbackListener is told of each
 * dismiss call.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.manager.AmapNavManager;

public class SelectMapPopupWindow extends PopupWindow {
    /**
     * Must be an Activity, since backgroundAlpha casts it to reach the window.
     */
    private Context mContext;
    private SharedPreferences mSetting;
    private View root;
    private String TAG = "SelectMapPopupWindow";
    private CallbackListener callbackListener;
    private double fromLat, fromLng;
    private double toLat, toLng;
    private String fromDetailAddress;
    private String toDetailAddress;
    /**
     * 0 selects the from point and any other value the to point; it is private and not reassigned
     * in this class, so it stays 0 here.
     */
    private int navType = 0;

    public SelectMapPopupWindow(Context context) {
        this.mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        root = View.inflate(mContext, R.layout.custom_popup_select_map, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        //设定背景透明度
        backgroundAlpha(0.7f);

        // The root fills the screen, so a tap on the backdrop closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // Restores full window brightness whenever the popup closes.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * 初始化
     */
    public void init(double fromLat, double fromLng, double toLat, double toLng, String fromCName, String toCName, String fromDetailAddress, String toDetailAddress) {
        // init must run before show, because the map rows get their handlers only here; calling it
        // again rebinds them to the new values.
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.toLat = toLat;
        this.toLng = toLng;

        this.fromDetailAddress = fromDetailAddress;
        this.toDetailAddress = toDetailAddress;

        // One manager instance serves all three row handlers.
        final AmapNavManager manager = AmapNavManager.getInstance(mContext);

        View ll_openGaode = root.findViewById(R.id.ll_openGaode);
        View ll_openBaidu = root.findViewById(R.id.ll_openBaidu);
        View ll_openTencent = root.findViewById(R.id.ll_openTenxun);

        // 高德地图
        ll_openGaode.setOnClickListener(view -> {
            double lat = fromLat;
            double lng = fromLng;
            String address = null;
            // Example: with navType 0 this opens fromLat, fromLng with fromDetailAddress; any
            // other value would use the to point.
            if (navType == 0) {
                lat = fromLat;
                lng = fromLng;
                address = fromDetailAddress;

            } else {
                lat = toLat;
                lng = toLng;
                address = toDetailAddress;
            }
            manager.openGaoDeMap(mContext, lat, lng, address);
            // Closing here also notifies the CallbackListener through the dismiss override.
            dismiss();
        });

        // 百度地图
        ll_openBaidu.setOnClickListener(view -> {
            double lat = fromLat;
            double lng = fromLng;
            String address = null;
            if (navType == 0) {
                lat = fromLat;
                lng = fromLng;
                address = fromDetailAddress;

            } else {
                lat = toLat;
                lng = toLng;
                address = toDetailAddress;
            }
            // Same point choice as the first row; only the manager call differs.
            manager.openBaiduMap(mContext, lat, lng, address);
            dismiss();
        });

        // 腾讯地图
        ll_openTencent.setOnClickListener(view -> {
            double lat = fromLat;
            double lng = fromLng;
            String address = null;
            if (navType == 0) {
                lat = fromLat;
                lng = fromLng;
                address = fromDetailAddress;

            } else {
                lat = toLat;
                lng = toLng;
                address = toDetailAddress;
            }
            manager.openTencent(mContext, lat, lng, address);
            dismiss();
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

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the optional listener, for each dismiss() call in this
        // class, including the backdrop tap and every map row.
        super.dismiss();
        if (callbackListener != null) {
            callbackListener.onDismiss();
        }
    }

    public interface CallbackListener {
        void onDismiss();
    }
}
