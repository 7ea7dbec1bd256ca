/*
 * Binds and clears the coupon row views of CouponSelectActivity's list view holder. The
 * constructor looks up each view in the inflated row by id and stores it in the holder's fields,
 * and unbind sets those fields back to null. The holder's constructor calls ButterKnife.bind,
 * which reaches this constructor, so the fields are filled before the adapter writes any text into
 * them.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class CouponSelectActivity$MyListAdapter$ViewHolder_ViewBinding<T extends CouponSelectActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from the row layout or the view has a different type. A
   * layout mismatch therefore fails when the row is created rather than later as a null field.
   */
  @UiThread
  public CouponSelectActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCouponMoney = Utils.findRequiredViewAsType(source, R.id.txt_couponMoney, "field 'txtCouponMoney'", TextView.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.couponTitle, "field 'couponTitle'", TextView.class);
    target.txtTips1 = Utils.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
    target.txtTips2 = Utils.findRequiredViewAsType(source, R.id.txt_tips2, "field 'txtTips2'", TextView.class);
    target.txtTips3 = Utils.findRequiredViewAsType(source, R.id.txt_tips3, "field 'txtTips3'", TextView.class);
    target.imgSelect = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.txtSelectStatus = Utils.findRequiredViewAsType(source, R.id.txt_selectStatus, "field 'txtSelectStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCouponMoney = null;
    target.couponTitle = null;
    target.txtTips1 = null;
    target.txtTips2 = null;
    target.txtTips3 = null;
    target.imgSelect = null;
    target.txtSelectStatus = null;

    this.target = null;
  }
}
