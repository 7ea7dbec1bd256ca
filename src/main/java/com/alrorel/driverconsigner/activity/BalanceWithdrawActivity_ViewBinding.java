/*
 * Wires the withdrawal screen's views into a BalanceWithdrawActivity and later releases them. The
 * constructor looks up each of ten views in the given root view and stores it in a field of the
 * target. unbind() clears those same fields and drops the target. The class therefore has two
 * states, bound and cleared, and unbind() may run only once per binding.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BalanceWithdrawActivity_ViewBinding<T extends BalanceWithdrawActivity> implements Unbinder {
  /**
   * This field holds the activity whose view fields are filled in. It is null once unbind() has
   * run, and unbind() uses that null to detect a second call.
   */
  protected T target;

  @UiThread
  public BalanceWithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType finds the view by id under source and casts it to the
    // given class. If the id is missing or the view is of another type, it throws, and the text
    // passed here names the field in that error. Every layout given to this binding must therefore
    // contain all ten ids with matching widget types.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgBankLogo = Utils.findRequiredViewAsType(source, R.id.img_bankLogo, "field 'imgBankLogo'", SimpleDraweeView.class);
    target.txtBankInfo = Utils.findRequiredViewAsType(source, R.id.txt_bankInfo, "field 'txtBankInfo'", TextView.class);
    target.llAddBankCard = Utils.findRequiredViewAsType(source, R.id.ll_addBankCard, "field 'llAddBankCard'", LinearLayout.class);
    target.editWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.edit_withdrawMoney, "field 'editWithdrawMoney'", EditText.class);
    target.txtUsableMoney = Utils.findRequiredViewAsType(source, R.id.txt_usableMoney, "field 'txtUsableMoney'", TextView.class);
    target.txtWithdrawAll = Utils.findRequiredViewAsType(source, R.id.txt_withdrawAll, "field 'txtWithdrawAll'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    target.txtCallService = Utils.findRequiredViewAsType(source, R.id.txt_callService, "field 'txtCallService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding fails here, because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgBankLogo = null;
    target.txtBankInfo = null;
    target.llAddBankCard = null;
    target.editWithdrawMoney = null;
    target.txtUsableMoney = null;
    target.txtWithdrawAll = null;
    target.btnWithdraw = null;
    target.txtCallService = null;

    // The target is dropped last, after its fields are cleared, so the binding no longer
    // references the activity.
    this.target = null;
  }
}
