/*
 * Binds the list screen's back image, title, refresh layout and recycler view into a
 * BalanceListActivity and nulls them on unbind. Each lookup throws if its id is missing from
 * source or the view has another type. unbind throws if it is called a second time.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class BalanceListActivity_ViewBinding<T extends BalanceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field is recyclerView while the layout id is recycler. The message passed here names the
    // field, so a failure points at the Java side.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Clearing target makes any later unbind call throw instead of running again.
    this.target = null;
  }
}
