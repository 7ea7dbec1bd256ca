/*
 * Connects ReceiverListActivity's five fields to views in the given root. Each id is found and
 * cast to the field's type, including the swipe-refresh layout and the RecyclerView that the list
 * setup depends on. unbind sets them all to null and drops target. After that, getDataFromServer's
 * null check on swipeRefreshLayout is what keeps a late reply from touching the released view.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ReceiverListActivity_ViewBinding<T extends ReceiverListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiverListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnAddNew = Utils.findRequiredViewAsType(source, R.id.btn_addNew, "field 'btnAddNew'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnAddNew = null;

    this.target = null;
  }
}
