/*
 * Fills the six view fields of a BankInfoActivity from a root view, including the Fresco logo view
 * and the add-again button, and clears them in unbind().
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BankInfoActivity_ViewBinding<T extends BankInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups fail with a ButterKnife exception naming the field if an id is missing under source
    // or its widget is not of the given class.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgBankLogo = Utils.findRequiredViewAsType(source, R.id.img_bankLogo, "field 'imgBankLogo'", SimpleDraweeView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bankName, "field 'txtBankName'", TextView.class);
    target.txtBankCardNo = Utils.findRequiredViewAsType(source, R.id.txt_bankCardNo, "field 'txtBankCardNo'", TextView.class);
    target.btnAddAgain = Utils.findRequiredViewAsType(source, R.id.btn_addAgain, "field 'btnAddAgain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once. A second unbind() finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgBankLogo = null;
    target.txtBankName = null;
    target.txtBankCardNo = null;
    target.btnAddAgain = null;

    // Dropping the target after nulling its fields leaves the binding with no link to the
    // activity.
    this.target = null;
  }
}
