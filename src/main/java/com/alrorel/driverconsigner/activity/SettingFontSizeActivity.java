/*
 * Lets the user pick a text size on a FontSizeView slider, previews it on two sample TextViews,
 * and stores it only after the user agrees to restart the app. A slider position maps to a scale
 * of 0.875 + 0.125 × position, so position 1 is the plain 1.0. The scale and position are kept in
 * fields and written to SPUtils under the two keys that initView reads back. Leaving by the back
 * arrow or the back key compares the stored scale with the current one, then either finishes or
 * asks to restart. getResources pins the configuration's fontScale to 1, so sizes resolved through
 * these resources ignore the system font setting.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.SPUtils;
import com.alrorel.driverconsigner.view.FontSizeView;

public class SettingFontSizeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.fsv_font_size)
    FontSizeView fsvFontSize;
    @BindView(R.id.txt_show1)
    TextView txtShow1;
    @BindView(R.id.txt_show2)
    TextView txtShow2;
    /**
     * Scale of the current selection. It starts at 1.0, initView replaces it with the stored
     * value, and each slider change replaces it again.
     */
    private float fontSizeScale = 1.0f;
    private int fontSizePosition;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_setting_font_size;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishLogic();
            }
        });
        txtHeadTitle.setText("字体大小");
    }

    @Override
    protected void initView() {
        // The key and default must match those written in showRestartAppDialog and read in
        // finishLogic; 1.0 is the scale of slider position 1.
        float savedScale = (float) SPUtils.get(mContext, "字体大小调整", 1.0f);
        Log.e(TAG, "保存的scale = " + savedScale);
        int position = (int) SPUtils.get(mContext, "SP_FontScale_position", 1);
        Log.e(TAG, "保存的position = " + position);
        // start from the saved values so leaving without a change needs no restart
        fontSizeScale = savedScale;
        fontSizePosition = position;
        fsvFontSize.setDefaultPosition(position);
        // Position 1 keeps the sample text as the layout sets it; any other stored position
        // resizes it from the standard dimension on entry.
        if (position != 1) {
            // The standard size is read in pixels and converted to sp before scaling. For a 16 sp
            // base and a stored 1.25 the preview becomes 20 sp, and the int cast drops fractions.
            int defaultSize = getResources().getDimensionPixelSize(R.dimen.sp_stander);
            changeTextSize((int) (savedScale * ADKDisplayUtil.px2sp(mContext, defaultSize)));
        }
    }

    @Override
    protected void bodyMethod() {
        fsvFontSize.setChangeCallbackListener(fontSizePosition -> {
            Log.e(TAG, "position = " + fontSizePosition);
            // The lambda parameter shadows the field, so this. is needed to keep the position for
            // saving.
            this.fontSizePosition = fontSizePosition;
            int defaultSize = getResources().getDimensionPixelSize(R.dimen.sp_stander);
            // Each step adds 0.125: position 0 gives 0.875, 1 gives 1.0, 2 gives 1.125 and 3 gives
            // 1.25.
            fontSizeScale = (float) (0.875 + 0.125 * fontSizePosition);
            changeTextSize((int) (fontSizeScale * ADKDisplayUtil.px2sp(mContext, defaultSize)));
        });
    }

    @Override
    public void onBackPressed() {
        finishLogic();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            //非默认值
            if (res.getConfiguration().fontScale != 1) {
                // Runs on every resource lookup in this activity. When the system scale is not 1,
                // fontScale is set back to 1 and applied with updateConfiguration, so sp sizes
                // here use the unscaled density.
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void showRestartAppDialog() {
        // Cancel only closes the dialog and the new choice stays in the fields, so the next back
        // press compares unequal again and shows the dialog again.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("改变字体大小后，需重新启动APP。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("重新启动", (dialog, which) -> {
            // The scale and position are persisted only here, after the user confirms the restart.
            SPUtils.put(mContext, "字体大小调整", fontSizeScale);
            SPUtils.put(mContext, "SP_FontScale_position", fontSizePosition);
            Intent intent = new Intent();
            // Broadcasts the finish_action action, then starts SplashActivity with NEW_TASK |
            // CLEAR_TASK, which removes the current task's activities and starts the app again
            // from the splash screen.
            intent.setAction("finish_action");
            sendBroadcast(intent);
            Intent intent1 = new Intent(mContext, SplashActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent1);
        });
        builder.create().show();

    }

    private void changeTextSize(int size) {
        Log.e(TAG, "显示文本的字体大小 = " + size + "sp");
        // setTextSize(float) takes the int as sp, so both samples show the same scaled size.
        txtShow1.setTextSize(size);
        txtShow2.setTextSize(size);
    }

    private void finishLogic() {
        float oldScale = (float) SPUtils.get(mContext, "字体大小调整", 1.0f);
        Log.e(TAG, "oldScale = " + oldScale);
        Log.e(TAG, "fontSizeScale = " + fontSizeScale);
        // Example: with a stored 1.0, a slider on position 2 (1.125) opens the restart dialog,
        // while moving back to position 1 finishes directly.
        if (oldScale == fontSizeScale) {
            finish();
        } else {
            showRestartAppDialog();
        }
    }
}
