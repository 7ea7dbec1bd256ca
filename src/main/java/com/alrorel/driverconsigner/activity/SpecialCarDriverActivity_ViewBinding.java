/*
 * Wires the four views of a SpecialCarDriverActivity layout into the activity's fields and later
 * releases them. The constructor looks up each view by id under the given root and assigns it.
 * unbind sets the same fields to null and drops the held activity, so it may be called only once
 * per binding.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SpecialCarDriverActivity_ViewBinding<T extends SpecialCarDriverActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SpecialCarDriverActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the quoted field name is used in that error message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.llDriverContainer = Utils.findRequiredViewAsType(source, R.id.ll_driverContainer, "field 'llDriverContainer'", LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.llDriverContainer = null;
        target.btnOk = null;

        this.target = null;
    }
}
