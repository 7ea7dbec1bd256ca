/*
 * ButterKnife view binding for AuthReviewActivity: the constructor fills the activity's seven view
 * fields from the source view by id, each lookup required to find a view of the stated type, and
 * unbind sets them all back to null.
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

public class AuthReviewActivity_ViewBinding<T extends AuthReviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the id is missing or its view has a
    // different type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'imgTips'", ImageView.class);
    target.txtAuthTitle = Utils.findRequiredViewAsType(source, R.id.txt_authTitle, "field 'txtAuthTitle'", TextView.class);
    target.txtFailedContent = Utils.findRequiredViewAsType(source, R.id.txt_failedContent, "field 'txtFailedContent'", TextView.class);
    target.btnReAuth = Utils.findRequiredViewAsType(source, R.id.btn_reAuth, "field 'btnReAuth'", TextView.class);
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txtLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and checked first, so a second call throws instead of quietly clearing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgTips = null;
    target.txtAuthTitle = null;
    target.txtFailedContent = null;
    target.btnReAuth = null;
    target.txtLogin = null;

    // Dropping the reference lets the activity be collected and marks this binding as used up.
    this.target = null;
  }
}
