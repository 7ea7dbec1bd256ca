/*
 * Looks up the fragment's header texts, the included view, the swipe layout and the RecyclerView
 * by id in the fragment's root view and stores them in its fields, then clears the fields in
 * unbind. After unbind those fields are null, which is why the fragment checks swipeRefreshLayout
 * before using it in late responses.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ShipperSpecialCarFragment_ViewBinding<T extends ShipperSpecialCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSpecialCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtSearchPhone = Utils.findRequiredViewAsType(source, R.id.txt_searchPhone, "field 'txtSearchPhone'", TextView.class);
    // includeView is stored as a plain View, so it is looked up without a type check.
    target.includeView = Utils.findRequiredView(source, R.id.includeView, "field 'includeView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtSearchPhone = null;
    target.includeView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Clearing the target makes a repeated unbind throw instead of running again.
    this.target = null;
  }
}
