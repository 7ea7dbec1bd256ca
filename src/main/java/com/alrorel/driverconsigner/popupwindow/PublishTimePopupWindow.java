/*
 * Full-screen popup shown at the bottom of the screen, with two wheels: one for the day (today,
 * tomorrow, then five formatted dates) and one for a time slot. The constructor fills the arrays,
 * binds the views and loads both wheels, and onChanged keeps the selected strings and indices in
 * step with the wheels. Confirm passes both values to the listener and dismisses. Showing the
 * popup dims the host window, and every kind of dismissal restores it. The context must be an
 * Activity, because show and backgroundAlpha cast it.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.view.wheel.OnWheelChangedListener;
import com.alrorel.driverconsigner.view.wheel.WheelView;
import com.alrorel.driverconsigner.view.wheel.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 简单弹出菜单
 */
public class PublishTimePopupWindow extends PopupWindow implements OnWheelChangedListener {
    private String TAG = "LocationOftenLinePopupWindow";
    private Context mContext;
    private View root;

    private TextView txtPopupTitle;

    /**
     * Seven day labels for the first wheel; time2Arr holds the five time slots for the second.
     */
    private String[] time1Arr;
    private String[] time2Arr;

    private WheelView mWheelViewTime1;
    private WheelView mWheelViewTime2;

    //当前滚轮的数据
    private String mCurrentTime1;
    private String mCurrentTime2;
    //滚轮停止时的下标
    private int wheelIndex1 = 0;
    private int wheelIndex2 = 0;


    /**
     * Optional; if it is null, confirm only dismisses.
     */
    private OnChooseOverListener listener;

    public PublishTimePopupWindow(Context context, String title) {
        this.mContext = context;

        root = View.inflate(mContext, R.layout.popup_publish_time, null);
        // 设置PopupWindow的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失。
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);

        //点击根布局关闭弹窗
        root.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });

        // 弹窗关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal (cancel, confirm, root tap, outside touch), undoing the
                // 0.7 dim applied in show.
                backgroundAlpha(1.0f);
            }
        });

        // init must run before setUpData, which reads both arrays, and findView must run before it
        // too, because it binds the wheels that setUpData fills.
        init();

        findView(title);
        setUpData();

        Button btnConfirm = root.findViewById(R.id.btn_lp_confirm);
        btnConfirm.setOnClickListener(v -> {
            Log.e(TAG, "当前选中:" + mCurrentTime1 + "," + mCurrentTime2);
            if (listener != null) {
                // Example: picking the second day and third slot sends ["明天", "06:00 ~ 12:00"] and
                // [1, 2].
                listener.onChoose(new String[]{mCurrentTime1, mCurrentTime2}, new int[]{wheelIndex1, wheelIndex2});
            }
            dismiss();
        });
    }

    private void init() {
        //从今天起7天的日期
        time1Arr = new String[7];
        time1Arr[0] = "今天";
        time1Arr[1] = "明天";
        // Offsets are days × 86,400,000 ms; the largest, 6 days = 518,400,000, still fits in an
        // int, so the product does not overflow. Dates are formatted in the default time zone.
        time1Arr[2] = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000));
        time1Arr[3] = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000));
        time1Arr[4] = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 4 * 24 * 60 * 60 * 1000));
        time1Arr[5] = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000));
        time1Arr[6] = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 6 * 24 * 60 * 60 * 1000));
        Log.e(TAG, time1Arr.toString());
        //24小时制
        time2Arr = new String[5];
        time2Arr[0] = "全天";
        time2Arr[1] = "00:00 ~ 06:00";
        time2Arr[2] = "06:00 ~ 12:00";
        time2Arr[3] = "12:00 ~ 18:00";
        time2Arr[4] = "18:00 ~ 24:00";
    }

    private void findView(String title) {
        txtPopupTitle = root.findViewById(R.id.txt_popupTitle);
        txtPopupTitle.setText(title);

        mWheelViewTime1 = root.findViewById(R.id.id_time1);
        mWheelViewTime2 = root.findViewById(R.id.id_time2);

        mWheelViewTime1.addChangingListener(this);
        mWheelViewTime2.addChangingListener(this);

        Button btnCancle = root.findViewById(R.id.btn_lp_cancel);
        btnCancle.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setUpData() {
        mWheelViewTime1.setViewAdapter(new ArrayWheelAdapter<>(mContext, time1Arr)); //初始出现数据
        // Both wheels show seven rows, which matches the seven days in the first wheel.
        mWheelViewTime1.setVisibleItems(7);//设置显示行数
        mWheelViewTime2.setVisibleItems(7);//设置显示行数
        updateCities();
    }

    /**
     * Reads the chosen day, then reloads the slot wheel and resets it to index 0 ("全天"), so each
     * change of day resets the slot.
     */
    private void updateCities() {
        int pCurrent = mWheelViewTime1.getCurrentItem();
        mCurrentTime1 = time1Arr[pCurrent];
        mWheelViewTime2.setViewAdapter(new ArrayWheelAdapter<>(mContext, time2Arr));
        mWheelViewTime2.setCurrentItem(0);//初始选择index 0
        updateAreas();
    }

    /**
     * Copies the slot wheel's current item into mCurrentTime2.
     */
    private void updateAreas() {
        int pCurrent = mWheelViewTime2.getCurrentItem();
        mCurrentTime2 = time2Arr[pCurrent];
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Log.e(TAG, "oldValue = " + oldValue + " , newValue = " + newValue);
        // The wheels are matched by identity, because both of them report to this one listener.
        if (wheel == mWheelViewTime1) {
            updateCities();
            wheelIndex1 = newValue;
        } else if (wheel == mWheelViewTime2) {
            updateAreas();
            wheelIndex2 = newValue;
        }

    }

    /**
     * 显示popupWindow
     */
    public void show(View parent) {
        //隐藏键盘
        ADKSystemUtils.hideKeyboard((Activity) mContext);
        //设置半透明背景
        backgroundAlpha(0.7f);
        //在底部显示
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置背景灰色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window: 0.7 dims it while the popup is open, and 1.0
        // restores it.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }


    public interface OnChooseOverListener {
        /**
         * Both arrays are ordered [day, slot].
         */
        void onChoose(String[] itemStr, int[] wheelIndex);
    }


    public void setOnChooseOverListener(OnChooseOverListener listener) {
        this.listener = listener;
    }

}
