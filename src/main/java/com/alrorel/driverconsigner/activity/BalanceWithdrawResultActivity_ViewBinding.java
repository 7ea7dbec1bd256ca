/*
 * Fills the five view fields of a BalanceWithdrawResultActivity from a root view and clears them
 * again in unbind().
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

public class BalanceWithdrawResultActivity_ViewBinding<T extends BalanceWithdrawResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceWithdrawResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the stated widget type, otherwise
    // ButterKnife throws and names the field. Any layout used with this binding needs all five
    // ids.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtBankInfo = Utils.findRequiredViewAsType(source, R.id.txt_bankInfo, "field 'txtBankInfo'", TextView.class);
    target.txtWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.txt_withdrawMoney, "field 'txtWithdrawMoney'", TextView.class);
    target.txtWithdrawResultMoney = Utils.findRequiredViewAsType(source, R.id.txt_withdrawResultMoney, "field 'txtWithdrawResultMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() may be called once. After it, target is null and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtBankInfo = null;
    target.txtWithdrawMoney = null;
    target.txtWithdrawResultMoney = null;

    this.target = null;
  }
}
