/*
 * Looks up the header title, the swipe-refresh layout and the recycler view by id in a
 * DriverSpecialGoodsFragment's root view and stores them in its fields. Each lookup fails with an
 * exception naming the field if the view is missing or has another type. unbind nulls the three
 * fields and the stored target, so calling it a second time throws.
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

public class DriverSpecialGoodsFragment_ViewBinding<T extends DriverSpecialGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DriverSpecialGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
