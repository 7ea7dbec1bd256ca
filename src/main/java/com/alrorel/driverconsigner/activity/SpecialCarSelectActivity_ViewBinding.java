/*
 * Binds the activity's six views (swipe refresh container, list, back icon, title, right-hand text
 * and OK button) by id to its fields, and clears them again. unbind nulls every field and then the
 * target, so a second call throws.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SpecialCarSelectActivity_ViewBinding<T extends SpecialCarSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialCarSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing from the
    // layout, so a renamed id fails as soon as the activity binds.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, late callbacks in the activity may find these fields null, which is why its
    // response handlers check swipeRefreshLayout before use.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.btnOk = null;

    this.target = null;
  }
}
