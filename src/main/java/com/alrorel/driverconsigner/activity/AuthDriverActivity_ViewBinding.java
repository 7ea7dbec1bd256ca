/*
 * Binds the five views of the first driver-verification screen (back icon, title, tips, flipper
 * and button) into the target activity and clears them on `unbind`. Each lookup throws if its id
 * is missing under `source` or has an unexpected type. After one `unbind` the target is null, so a
 * further call throws.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class AuthDriverActivity_ViewBinding<T extends AuthDriverActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AuthDriverActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        // The ViewFlipper is bound like the plain widgets; the activity decides which child it
        // shows.
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second `unbind`; the target is nulled only at the very end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtTips = null;
        target.viewFlipper = null;
        target.btnAuth = null;

        this.target = null;
    }
}
