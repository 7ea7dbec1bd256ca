/*
 * Looks up the detail-screen views of CardDriverInfoActivity in a view tree, stores them in the
 * activity's fields, and clears those fields again on request. The constructor must run on the UI
 * thread with a tree that holds every listed id. unbind is the matching teardown and may be called
 * only once per instance.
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

public class CardDriverInfoActivity_ViewBinding<T extends CardDriverInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardDriverInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgCarLicense1 = Utils.findRequiredViewAsType(source, R.id.img_carLicense1, "field 'imgCarLicense1'", ImageView.class);
    target.txtRealName = Utils.findRequiredViewAsType(source, R.id.txt_realName, "field 'txtRealName'", TextView.class);
    target.txtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_idCardNumber, "field 'txtIdCardNumber'", TextView.class);
    target.txtDriveCarType = Utils.findRequiredViewAsType(source, R.id.txt_driveCarType, "field 'txtDriveCarType'", TextView.class);
    target.txtGetCardTime = Utils.findRequiredViewAsType(source, R.id.txt_getCardTime, "field 'txtGetCardTime'", TextView.class);
    target.txtTimeStart = Utils.findRequiredViewAsType(source, R.id.txt_timeStart, "field 'txtTimeStart'", TextView.class);
    target.txtTimeEnd = Utils.findRequiredViewAsType(source, R.id.txt_timeEnd, "field 'txtTimeEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an instance that was already unbound, so a second unbind fails instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgCarLicense1 = null;
    target.txtRealName = null;
    target.txtIdCardNumber = null;
    target.txtDriveCarType = null;
    target.txtGetCardTime = null;
    target.txtTimeStart = null;
    target.txtTimeEnd = null;

    this.target = null;
  }
}
