/*
 * Connects SettingFontSizeActivity's five view fields to views found by id under a given root
 * view, and clears them again on unbind.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.FontSizeView;

public class SettingFontSizeActivity_ViewBinding<T extends SettingFontSizeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingFontSizeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is used in that error message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.fsvFontSize = Utils.findRequiredViewAsType(source, R.id.fsv_font_size, "field 'fsvFontSize'", FontSizeView.class);
        target.txtShow1 = Utils.findRequiredViewAsType(source, R.id.txt_show1, "field 'txtShow1'", TextView.class);
        target.txtShow2 = Utils.findRequiredViewAsType(source, R.id.txt_show2, "field 'txtShow2'", TextView.class);
    }

    /**
     * A subclass that overrides unbind must call this version, which nulls every bound field and
     * then the target itself.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.fsvFontSize = null;
        target.txtShow1 = null;
        target.txtShow2 = null;

        this.target = null;
    }
}
