/*
 * Connects ReceiverAddNewActivity's fields to views in the given root. The constructor finds each
 * id, casts it to the field's type and stores it in the field. The description strings name the
 * field and go into the error that findRequiredViewAsType raises when a view is missing or of the
 * wrong type. unbind sets all eight fields back to null and drops target.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ReceiverAddNewActivity_ViewBinding<T extends ReceiverAddNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiverAddNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.editReceiverName = Utils.findRequiredViewAsType(source, R.id.edit_receiverName, "field 'editReceiverName'", EditText.class);
    target.imgSeePhoneContact = Utils.findRequiredViewAsType(source, R.id.img_seePhoneContact, "field 'imgSeePhoneContact'", ImageView.class);
    target.editReceiverPhone = Utils.findRequiredViewAsType(source, R.id.edit_receiverPhone, "field 'editReceiverPhone'", EditText.class);
    target.editReceiverCompany = Utils.findRequiredViewAsType(source, R.id.edit_receiverCompany, "field 'editReceiverCompany'", EditText.class);
    target.btnDeleteReceiver = Utils.findRequiredViewAsType(source, R.id.btn_deleteReceiver, "field 'btnDeleteReceiver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call fails loudly instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.editReceiverName = null;
    target.imgSeePhoneContact = null;
    target.editReceiverPhone = null;
    target.editReceiverCompany = null;
    target.btnDeleteReceiver = null;

    this.target = null;
  }
}
