/*
 * Binds the balance detail screen's back image and twelve text views from an inflated view
 * hierarchy into the fields of a BalanceDetailActivity, and clears them again on unbind. The
 * constructor fills every field at once on the UI thread. unbind may run once per binding, and it
 * drops each view reference so the activity no longer holds views from that hierarchy.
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

public class BalanceDetailActivity_ViewBinding<T extends BalanceDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks this binding as
   * spent.
   */
  protected T target;

  /**
   * Each lookup requires its view. findRequiredViewAsType throws with a message naming the field
   * if the id is absent from source or the view has another type, so the layout and these fields
   * must stay in step.
   */
  @UiThread
  public BalanceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    target.txtOrderNOTitle = Utils.findRequiredViewAsType(source, R.id.txt_orderNOTitle, "field 'txtOrderNOTitle'", TextView.class);
    target.txtOrderNO = Utils.findRequiredViewAsType(source, R.id.txt_orderNO, "field 'txtOrderNO'", TextView.class);
    target.txtDesTitle = Utils.findRequiredViewAsType(source, R.id.txt_desTitle, "field 'txtDesTitle'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.txtServiceChargeTitle = Utils.findRequiredViewAsType(source, R.id.txt_serviceChargeTitle, "field 'txtServiceChargeTitle'", TextView.class);
    target.txtServiceCharge = Utils.findRequiredViewAsType(source, R.id.txt_serviceCharge, "field 'txtServiceCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException rather than quietly doing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtTitle = null;
    target.txtMoney = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtBalance = null;
    target.txtOrderNOTitle = null;
    target.txtOrderNO = null;
    target.txtDesTitle = null;
    target.txtDes = null;
    target.txtServiceChargeTitle = null;
    target.txtServiceCharge = null;

    // Clearing target here is what makes any later unbind call fail fast.
    this.target = null;
  }
}
