/*
 * Binds the six views of LoginActivity to its fields by id when constructed and sets them back to
 * null on unbind, after which the binding can't be reused.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field in its message if the id is missing
    // from source or the view is not of the stated class; the description string is used only for
    // that message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editInputPhone = Utils.findRequiredViewAsType(source, R.id.edit_inputPhone, "field 'editInputPhone'", EditText.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.imgClearEdit = Utils.findRequiredViewAsType(source, R.id.img_clearEdit, "field 'imgClearEdit'", ImageView.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txt_agree, "field 'txtAgree'", TextView.class);
    target.txtAgree2 = Utils.findRequiredViewAsType(source, R.id.txt_agree2, "field 'txtAgree2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.editInputPhone = null;
    target.btnGetCheckCode = null;
    target.imgClearEdit = null;
    target.txtAgree = null;
    target.txtAgree2 = null;

    // Clearing target last marks the binding as used up.
    this.target = null;
  }
}
