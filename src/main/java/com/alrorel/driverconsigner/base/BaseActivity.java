package com.alrorel.driverconsigner.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.alrorel.driverconsigner.utils.SPUtils;

/**
 * Base of the app's activities: BaseDataBindActivity's hooks, plus the font scale chosen in
 * SettingFontSizeActivity ("字体大小调整") applied to every screen, and the path of a photo the
 * screen asked the camera app to take, kept when the screen is recreated while the camera is open.
 */
public abstract class BaseActivity extends BaseDataBindActivity {

    protected String cameraFilePath;//相机拍摄的文件路径名称

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        float fontScale = (float) SPUtils.get(this, "字体大小调整", 1.0f);
        Configuration config = res.getConfiguration();
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFilePath", cameraFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (cameraFilePath == null) {
            cameraFilePath = savedInstanceState.getString("cameraFilePath");
        }
    }
}
