/*
 * Looks up OrderContainerShipperActivity's four bound views by id when constructed and nulls them
 * in unbind, which also clears target so that calling unbind twice throws IllegalStateException.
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
import com.alrorel.driverconsigner.view.CustomTabLayout;

public class OrderContainerShipperActivity_ViewBinding<T extends OrderContainerShipperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderContainerShipperActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Uses the _aocs ids, not the driver screen's _aocd ones. A missing id, or a view of another
    // class, makes the lookup throw with the quoted field name.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.customTabLayout_aocs, "field 'tabLayout'", CustomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_aocs, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.tabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
