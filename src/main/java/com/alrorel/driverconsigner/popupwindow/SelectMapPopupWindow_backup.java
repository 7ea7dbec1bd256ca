/*
 * Bottom popup where the user first chooses to head for the departure or the destination, then
 * opens that point in one of three map apps through AmapNavManager. init stores both points,
 * labels the two target rows with the given city names and wires every row. The target rows set
 * navType and swap checkbox images, and each map row reads navType to pick coordinates and address
 * before calling the manager and dismissing. The Activity window is dimmed as soon as the popup is
 * built and restored on dismiss, and an optional CallbackListener is told of each dismiss call.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.manager.AmapNavManager;

public class SelectMapPopupWindow_backup extends PopupWindow {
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
     * 0 means head for the departure, 1 the destination; it starts at departure, and init does not
     * reset it, so a choice survives a later init.
     */
    private int navType = 0;

    public SelectMapPopupWindow_backup(Context context) {
        this.mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        root = View.inflate(mContext, R.layout.custom_popup_select_map_backup, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        //设定背景透明度
        backgroundAlpha(0.7f);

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
        // init must run before show, because every row gets its handler only here.
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.toLat = toLat;
        this.toLng = toLng;

        this.fromDetailAddress = fromDetailAddress;
        this.toDetailAddress = toDetailAddress;

        final AmapNavManager manager = AmapNavManager.getInstance(mContext);

        View ll_goFromAddress = root.findViewById(R.id.ll_goFromAddress);
        ImageView img_checkboxFrom = root.findViewById(R.id.img_checkboxFrom);
        TextView txt_fromCityName = root.findViewById(R.id.txt_fromCityName);
        View ll_goToAddress = root.findViewById(R.id.ll_goToAddress);
        ImageView img_checkboxTo = root.findViewById(R.id.img_checkboxTo);
        TextView txt_toCityName = root.findViewById(R.id.txt_toCityName);
        View ll_openGaode = root.findViewById(R.id.ll_openGaode);
        View ll_openBaidu = root.findViewById(R.id.ll_openBaidu);
        View ll_openTencent = root.findViewById(R.id.ll_openTenxun);

        // Each label is a fixed prefix plus the city name; a null name is appended as the text
        // null.
        txt_fromCityName.setText("前往：" + fromCName);
        txt_toCityName.setText("前往：" + toCName);

        // 前往出发地点
        ll_goFromAddress.setOnClickListener(view -> {
            // Marks the departure row pressed and the destination row unpressed, so one row looks
            // selected, and navType follows the choice.
            img_checkboxFrom.setImageResource(R.drawable.ic_select_press);
            img_checkboxTo.setImageResource(R.drawable.ic_select_nopress);
            navType = 0;
        });

        // 前往目的地点
        ll_goToAddress.setOnClickListener(view -> {
            // Mirror of the departure row, switching the pressed image and navType to the
            // destination.
            img_checkboxFrom.setImageResource(R.drawable.ic_select_nopress);
            img_checkboxTo.setImageResource(R.drawable.ic_select_press);
            navType = 1;
        });

        // 高德地图
        ll_openGaode.setOnClickListener(view -> {
            double lat = fromLat;
            double lng = fromLng;
            String address = null;
            // Example: after the destination row is tapped navType is 1, so this opens toLat,
            // toLng with toDetailAddress.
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
            // Same point choice as the first map row; only the manager call differs.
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
        // class.
        super.dismiss();
        if (callbackListener != null) {
            callbackListener.onDismiss();
        }
    }

    public interface CallbackListener {
        void onDismiss();
    }
}
