/*
 * Connects the order-list screen's header, sort and route controls, refresh layout and list to the
 * activity's fields by looking up each id under the root view. unbind later nulls them. The
 * activity reads these fields in initHeadView and initView, so binding has to happen first or
 * those methods dereference null fields.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class OftenLineOrderListActivity_ViewBinding<T extends OftenLineOrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OftenLineOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so a view missing from the screen layout or of the
    // wrong class is reported against the field that needed it.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtHeadTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_headTitle2, "field 'txtHeadTitle2'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.txtSort = Utils.findRequiredViewAsType(source, R.id.txt_sort, "field 'txtSort'", TextView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.txtLimit = Utils.findRequiredViewAsType(source, R.id.txt_limit, "field 'txtLimit'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'llLimit'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null and any repeat call throws here. The response
    // handlers' null checks on swipeRefreshLayout cover replies that arrive after the fields were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtHeadTitle2 = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.txtSort = null;
    target.llSort = null;
    target.txtLimit = null;
    target.llLimit = null;

    this.target = null;
  }
}
