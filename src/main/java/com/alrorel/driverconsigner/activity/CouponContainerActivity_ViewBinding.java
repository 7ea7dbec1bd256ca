/*
 * Binds the header views, the three tab labels and the ViewPager of CouponContainerActivity from a
 * root view and releases them on unbind. Each required lookup fails with a message naming the
 * field when the id is missing or the view has another type. unbind nulls the six fields and then
 * the target, so calling it again throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class CouponContainerActivity_ViewBinding<T extends CouponContainerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponContainerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtTab1 = Utils.findRequiredViewAsType(source, R.id.txt_tab1, "field 'txtTab1'", TextView.class);
    target.txtTab2 = Utils.findRequiredViewAsType(source, R.id.txt_tab2, "field 'txtTab2'", TextView.class);
    target.txtTab3 = Utils.findRequiredViewAsType(source, R.id.txt_tab3, "field 'txtTab3'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtTab1 = null;
    target.txtTab2 = null;
    target.txtTab3 = null;
    target.viewPager = null;

    this.target = null;
  }
}
