/*
 * Fills a ViewPagerGalleryActivity's back button and ExtendedViewPager fields from its layout,
 * with each lookup required and type-checked. unbind clears both and the target, so the activity
 * holds neither view afterwards.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.ExtendedViewPager;

public class ViewPagerGalleryActivity_ViewBinding<T extends ViewPagerGalleryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerGalleryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ExtendedViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.viewPager = null;

    this.target = null;
  }
}
