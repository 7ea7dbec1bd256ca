/*
 * Fills the six view fields of a CarInfoActivity from a root view and clears them in unbind().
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

public class CarInfoActivity_ViewBinding<T extends CarInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id here must exist under source as the stated widget class, otherwise ButterKnife
    // throws with the quoted field name.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
    target.txtCarWeight = Utils.findRequiredViewAsType(source, R.id.txt_carWeight, "field 'txtCarWeight'", TextView.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.txt_carName, "field 'txtCarName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice on one binding throws here, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtCarNumber = null;
    target.txtCarInfo = null;
    target.txtCarWeight = null;
    target.txtCarName = null;

    this.target = null;
  }
}
