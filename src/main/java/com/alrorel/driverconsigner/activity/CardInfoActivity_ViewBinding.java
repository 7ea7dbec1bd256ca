/*
 * Connects CardInfoActivity's fourteen view fields (the header, four RelativeLayout rows and eight
 * text views) to ids in a supplied view tree, and sets them back to null in unbind. The
 * constructor is the only place these fields are assigned here, so it must finish before the
 * activity's initView or bodyMethod touch them. unbind undoes the binding at most once.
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

public class CardInfoActivity_ViewBinding<T extends CardInfoActivity> implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses it to find the activity to clear.
   */
  protected T target;

  @UiThread
  public CardInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_idCardNumber, "field 'txtIdCardNumber'", TextView.class);
    target.txtIdCardInfo = Utils.findRequiredViewAsType(source, R.id.txt_idCardInfo, "field 'txtIdCardInfo'", TextView.class);
    // Rows are bound as RelativeLayout, so changing a row's view type in the layout without
    // changing this class makes the lookup fail.
    target.rlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_idCard, "field 'rlIdCard'", RelativeLayout.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_companyName, "field 'txtCompanyName'", TextView.class);
    target.txtCompanyInfo = Utils.findRequiredViewAsType(source, R.id.txt_companyInfo, "field 'txtCompanyInfo'", TextView.class);
    target.rlCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rl_companyInfo, "field 'rlCompanyInfo'", RelativeLayout.class);
    target.txtDriverNumber = Utils.findRequiredViewAsType(source, R.id.txt_driverNumber, "field 'txtDriverNumber'", TextView.class);
    target.txtDriverInfo = Utils.findRequiredViewAsType(source, R.id.txt_driverInfo, "field 'txtDriverInfo'", TextView.class);
    target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rl_driverInfo, "field 'rlDriverInfo'", RelativeLayout.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
    target.rlDriverLicense = Utils.findRequiredViewAsType(source, R.id.rl_driverLicense, "field 'rlDriverLicense'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second or later call ends here with an exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset, so the activity no longer references views from
    // the old tree.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtIdCardNumber = null;
    target.txtIdCardInfo = null;
    target.rlIdCard = null;
    target.txtCompanyName = null;
    target.txtCompanyInfo = null;
    target.rlCompanyInfo = null;
    target.txtDriverNumber = null;
    target.txtDriverInfo = null;
    target.rlDriverInfo = null;
    target.txtCarNumber = null;
    target.txtCarInfo = null;
    target.rlDriverLicense = null;

    this.target = null;
  }
}
