/*
 * Binds the four views of ChangePhoneStep2Activity by id, including the new-number field as an
 * EditText, and releases them on unbind. Each lookup fails with a message naming the field if the
 * view is missing or has another type. After unbind the target reference is null, so the guard
 * makes a second unbind throw IllegalStateException.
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

public class ChangePhoneStep2Activity_ViewBinding<T extends ChangePhoneStep2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePhoneStep2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtNewPhone = Utils.findRequiredViewAsType(source, R.id.txt_newPhone, "field 'txtNewPhone'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtNewPhone = null;
    target.btnOk = null;

    this.target = null;
  }
}
