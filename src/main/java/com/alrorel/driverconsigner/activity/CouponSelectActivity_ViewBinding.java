/*
 * Binds the coupon screen's header, refresh container, list and no-coupon button from the
 * activity's layout into the activity's fields, and clears them again on unbind. initHeadView,
 * initView and the network callbacks all use these fields, so they must be bound before those run.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class CouponSelectActivity_ViewBinding<T extends CouponSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnNoUseCoupon = Utils.findRequiredViewAsType(source, R.id.btn_noUseCoupon, "field 'btnNoUseCoupon'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; after the first call the target reference is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoUseCoupon = null;

    // Dropping the reference lets the activity be collected. After unbind, swipeRefreshLayout is
    // null, which is why the network callbacks check it before use.
    this.target = null;
  }
}
