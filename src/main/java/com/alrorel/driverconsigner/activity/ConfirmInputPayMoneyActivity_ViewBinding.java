/*
 * Binds the root view, amount field and confirm control of ConfirmInputPayMoneyActivity. acRoot is
 * looked up without a type cast because its field is a plain View. unbind nulls all three fields
 * and the target, so a second call throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ConfirmInputPayMoneyActivity_ViewBinding<T extends ConfirmInputPayMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmInputPayMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.editInputMoney = Utils.findRequiredViewAsType(source, R.id.edit_inputMoney, "field 'editInputMoney'", EditText.class);
    target.btnInputOk = Utils.findRequiredViewAsType(source, R.id.btn_inputOk, "field 'btnInputOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.editInputMoney = null;
    target.btnInputOk = null;

    this.target = null;
  }
}
