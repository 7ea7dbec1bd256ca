/*
 * Connects HuodongFragment's title, swipe-refresh and list fields to views found by id in a given
 * root view. The constructor fills the fields, and unbind clears them and the stored target.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class HuodongFragment_ViewBinding<T extends HuodongFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the message
     * names the field.
     */
    @UiThread
    public HuodongFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtHeadTitle = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
