/*
 * Connects PayActivity's @BindView fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each id under source and assigns the view to the
 * matching field of target; unbind sets every one of those fields back to null and drops target.
 * It must run before the activity reads any bound field, and unbind may be called only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtNeedPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_needPayMoney, "field 'txtNeedPayMoney'", TextView.class);
    target.imgCheck1 = Utils.findRequiredViewAsType(source, R.id.img_check1, "field 'imgCheck1'", ImageView.class);
    target.imgCheck2 = Utils.findRequiredViewAsType(source, R.id.img_check2, "field 'imgCheck2'", ImageView.class);
    target.txtYueMoney = Utils.findRequiredViewAsType(source, R.id.txt_yueMoney, "field 'txtYueMoney'", TextView.class);
    target.imgCheck3 = Utils.findRequiredViewAsType(source, R.id.img_check3, "field 'imgCheck3'", ImageView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    // rlCoupon and llPayTips are declared as plain View, so they are fetched without a type check.
    target.rlCoupon = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon'");
    target.txtCouponTitle = Utils.findRequiredViewAsType(source, R.id.txt_couponTitle, "field 'txtCouponTitle'", TextView.class);
    target.txtCouponMoney = Utils.findRequiredViewAsType(source, R.id.txt_couponMoney, "field 'txtCouponMoney'", TextView.class);
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wxPay, "field 'rlWxPay'", RelativeLayout.class);
    target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_aliPay, "field 'rlAliPay'", RelativeLayout.class);
    target.rlBalancePay = Utils.findRequiredViewAsType(source, R.id.rl_balancePay, "field 'rlBalancePay'", RelativeLayout.class);
    target.llPayTips = Utils.findRequiredView(source, R.id.ll_payTips, "field 'llPayTips'");
    target.txtSeeAgreement = Utils.findRequiredViewAsType(source, R.id.txt_seeAgreement, "field 'txtSeeAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the first call clears the field at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every reference the activity holds to its bound views.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtNeedPayMoney = null;
    target.imgCheck1 = null;
    target.imgCheck2 = null;
    target.txtYueMoney = null;
    target.imgCheck3 = null;
    target.btnPay = null;
    target.rlCoupon = null;
    target.txtCouponTitle = null;
    target.txtCouponMoney = null;
    target.rlWxPay = null;
    target.rlAliPay = null;
    target.rlBalancePay = null;
    target.llPayTips = null;
    target.txtSeeAgreement = null;

    this.target = null;
  }
}
