/*
 * Binds the header, two photo views and six text views of CardDriverLicenseInfoActivity to the
 * matching ids in a given view tree, and releases them through unbind. The fields here must match
 * the activity's @BindView fields, so adding or renaming one there needs the same change in both
 * the constructor and unbind.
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

public class CardDriverLicenseInfoActivity_ViewBinding<T extends CardDriverLicenseInfoActivity> implements Unbinder {
  /**
   * Held until unbind, so that method knows which instance to clear; it is null afterwards.
   */
  protected T target;

  @UiThread
  public CardDriverLicenseInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgCarLicense1 = Utils.findRequiredViewAsType(source, R.id.img_carLicense1, "field 'imgCarLicense1'", ImageView.class);
    target.imgCarLicense2 = Utils.findRequiredViewAsType(source, R.id.img_carLicense2, "field 'imgCarLicense2'", ImageView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtCarOwner = Utils.findRequiredViewAsType(source, R.id.txt_carOwner, "field 'txtCarOwner'", TextView.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.txt_carName, "field 'txtCarName'", TextView.class);
    target.txtRegisterTime = Utils.findRequiredViewAsType(source, R.id.txt_registerTime, "field 'txtRegisterTime'", TextView.class);
    target.txtPublishTime = Utils.findRequiredViewAsType(source, R.id.txt_publishTime, "field 'txtPublishTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Clearing the fields below means the activity no longer holds
    // references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgCarLicense1 = null;
    target.imgCarLicense2 = null;
    target.txtCarNumber = null;
    target.txtCarType = null;
    target.txtCarOwner = null;
    target.txtCarName = null;
    target.txtRegisterTime = null;
    target.txtPublishTime = null;

    this.target = null;
  }
}
