package com.alrorel.driverconsigner.base;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.alrorel.driverconsigner.utils.SPUtils;

/**
 * Base of the app's activities: BaseDataBindActivity's hooks, plus the font scale chosen in
 * SettingFontSizeActivity ("字体大小调整") applied to every screen.
 */
public abstract class BaseActivity extends BaseDataBindActivity {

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
}
