/*
 * Fills the seven view fields of a CardCompanyInfoActivity from a root view, including the Fresco
 * picture view, and clears them in unbind().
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
import com.facebook.drawee.view.SimpleDraweeView;

public class CardCompanyInfoActivity_ViewBinding<T extends CardCompanyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardCompanyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing under source or the view is not
    // the stated class. Layouts used with this binding need all seven ids.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgCompanyPic = Utils.findRequiredViewAsType(source, R.id.img_companyPic, "field 'imgCompanyPic'", SimpleDraweeView.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_companyName, "field 'txtCompanyName'", TextView.class);
    target.txtPersonName = Utils.findRequiredViewAsType(source, R.id.txt_personName, "field 'txtPersonName'", TextView.class);
    target.txtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.txt_companyAddress, "field 'txtCompanyAddress'", TextView.class);
    target.txtCompanyCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_companyCardNumber, "field 'txtCompanyCardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() is valid once per binding. Its own last step nulls target, so a repeat call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgCompanyPic = null;
    target.txtCompanyName = null;
    target.txtPersonName = null;
    target.txtCompanyAddress = null;
    target.txtCompanyCardNumber = null;

    // This runs after all fields are nulled, leaving the binding detached from the activity.
    this.target = null;
  }
}
