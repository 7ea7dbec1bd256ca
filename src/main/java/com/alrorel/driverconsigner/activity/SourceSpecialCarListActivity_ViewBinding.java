/*
 * Binds and releases the header back button, title and container views of
 * SourceSpecialCarListActivity. The constructor looks each one up by id, and unbind nulls each
 * one.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SourceSpecialCarListActivity_ViewBinding<T extends SourceSpecialCarListActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws, naming the quoted field, if its id is missing from source, and casts the
     * view to the given class.
     */
    @UiThread
    public SourceSpecialCarListActivity_ViewBinding (T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);

        target.llSpecialCarContainer = Utils.findRequiredViewAsType(source, R.id.ll_specialCarContainer, "field 'llSpecialCarContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind () {
        T target = this.target;
        // Calling unbind a second time throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;

        target.llSpecialCarContainer = null;
        this.target = null;
    }
}
