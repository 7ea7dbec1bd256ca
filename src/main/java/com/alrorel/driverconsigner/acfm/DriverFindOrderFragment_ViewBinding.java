package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class DriverFindOrderFragment_ViewBinding<T extends DriverFindOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DriverFindOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llFromAddress = Utils.findRequiredViewAsType(source, R.id.ll_fromAddress, "field 'llFromAddress'", LinearLayout.class);
    target.llToAddress = Utils.findRequiredViewAsType(source, R.id.ll_toAddress, "field 'llToAddress'", LinearLayout.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'llLimit'", LinearLayout.class);
    target.txtFromAddress = Utils.findRequiredViewAsType(source, R.id.txt_startAddress, "field 'txtFromAddress'", TextView.class);
    target.txtToAddress = Utils.findRequiredViewAsType(source, R.id.txt_toAddress, "field 'txtToAddress'", TextView.class);
    target.txtSort = Utils.findRequiredViewAsType(source, R.id.txt_sort, "field 'txtSort'", TextView.class);
    target.txtLimit = Utils.findRequiredViewAsType(source, R.id.txt_limit, "field 'txtLimit'", TextView.class);
    target.txtNoDataTip = Utils.findRequiredViewAsType(source, R.id.txt_noDataTip, "field 'txtNoDataTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llFromAddress = null;
    target.llToAddress = null;
    target.llSort = null;
    target.llLimit = null;
    target.txtFromAddress = null;
    target.txtToAddress = null;
    target.txtSort = null;
    target.txtLimit = null;
    target.txtNoDataTip = null;

    this.target = null;
  }
}
