/*
 * Binds six views of ConfirmWeightActivity by id. The root and the bottom weight row are bound as
 * plain Views, the three input fields as EditText and the confirm control as a TextView. Each
 * lookup fails with a message naming the field if the view is missing or of the wrong type. unbind
 * clears the six fields and then the target, so a second unbind throws IllegalStateException.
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

public class ConfirmWeightActivity_ViewBinding<T extends ConfirmWeightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmWeightActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.editInputTon = Utils.findRequiredViewAsType(source, R.id.edit_inputTon, "field 'editInputTon'", EditText.class);
    target.editReceiveName = Utils.findRequiredViewAsType(source, R.id.edit_receiveName, "field 'editReceiveName'", EditText.class);
    target.editReceivePhone = Utils.findRequiredViewAsType(source, R.id.edit_receivePhone, "field 'editReceivePhone'", EditText.class);
    target.btnInputOk = Utils.findRequiredViewAsType(source, R.id.btn_inputOk, "field 'btnInputOk'", TextView.class);
    target.llBottomInputView = Utils.findRequiredView(source, R.id.ll_bottomInputWeightView, "field 'llBottomInputView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.editInputTon = null;
    target.editReceiveName = null;
    target.editReceivePhone = null;
    target.btnInputOk = null;
    target.llBottomInputView = null;

    this.target = null;
  }
}
