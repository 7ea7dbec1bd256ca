/*
 * Fills the eight view fields of CardIdCardInfoActivity from a view tree and clears them again in
 * unbind. The constructor must be given a tree holding every id below. unbind must be called at
 * most once, and a subclass that overrides it has to call through to it, as @CallSuper requires.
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

public class CardIdCardInfoActivity_ViewBinding<T extends CardIdCardInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardIdCardInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgIdCard = Utils.findRequiredViewAsType(source, R.id.img_idCard, "field 'imgIdCard'", ImageView.class);
    target.imgIdCardBack = Utils.findRequiredViewAsType(source, R.id.img_idCardBack, "field 'imgIdCardBack'", ImageView.class);
    target.txtRealName = Utils.findRequiredViewAsType(source, R.id.txt_realName, "field 'txtRealName'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_idCardNumber, "field 'txtIdCardNumber'", TextView.class);
    target.txtIdCardStartEndTime = Utils.findRequiredViewAsType(source, R.id.txt_idCardStartEndTime, "field 'txtIdCardStartEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a duplicate teardown fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgIdCard = null;
    target.imgIdCardBack = null;
    target.txtRealName = null;
    target.txtGender = null;
    target.txtIdCardNumber = null;
    target.txtIdCardStartEndTime = null;

    // Dropping the target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
