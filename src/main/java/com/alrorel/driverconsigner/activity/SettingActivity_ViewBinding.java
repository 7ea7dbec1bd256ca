/*
 * Connects SettingActivity's view fields to views found under a given root. The constructor looks
 * up each required id, casts it to the field's type and stores it on the target, and unbind later
 * nulls the same fields. The constructor must run before the activity touches these fields, and
 * unbind may run only once per binding.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view has another class, and the
    // quoted field name goes into that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.rlChangePhone = Utils.findRequiredViewAsType(source, R.id.rl_changePhone, "field 'rlChangePhone'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_aboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clearCache, "field 'rlClearCache'", RelativeLayout.class);
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCache'", TextView.class);
    target.rlAuth = Utils.findRequiredViewAsType(source, R.id.rl_auth, "field 'rlAuth'", RelativeLayout.class);
    target.txtAuthStatus = Utils.findRequiredViewAsType(source, R.id.txt_authStatus, "field 'txtAuthStatus'", TextView.class);
    target.txtLogout = Utils.findRequiredViewAsType(source, R.id.txt_logout, "field 'txtLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgPortrait = null;
    target.rlUserInfo = null;
    target.rlChangePhone = null;
    target.rlAboutUs = null;
    target.rlClearCache = null;
    target.txtCache = null;
    target.rlAuth = null;
    target.txtAuthStatus = null;
    target.txtLogout = null;

    // Dropping the reference last lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
