/*
 * Connects PaySuccessActivity's annotated view fields to the views of an inflated layout and
 * releases them again. The constructor looks up each id under the source view and assigns it cast
 * to the field's type, failing if a view is missing or has another type. unbind sets every field
 * to null and then drops the target, so a second unbind call throws.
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

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_info2, "field 'txtInfo2'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'txtPayMoney'", TextView.class);
    // llPayResult is declared as a plain View, so this lookup needs no cast.
    target.llPayResult = Utils.findRequiredView(source, R.id.ll_payResult, "field 'llPayResult'");
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgStatus = null;
    target.txtInfo = null;
    target.txtInfo2 = null;
    target.txtPayMoney = null;
    target.llPayResult = null;
    target.btnOk = null;

    this.target = null;
  }
}
