/*
 * Binds the fragment's eight view fields by resource id from its inflated layout and clears them
 * on unbind. The constructor looks up each id in source as a required view. Every field except
 * llAddNewOftenLine is cast to its declared type, while llAddNewOftenLine stays a plain View.
 * unbind nulls all eight fields and then target, so a second call throws IllegalStateException.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class DriverOftenLineFragment_ViewBinding<T extends DriverOftenLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DriverOftenLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Uses findRequiredView without a type because the field is declared as View. Any view class
    // under this id binds.
    target.llAddNewOftenLine = Utils.findRequiredView(source, R.id.ll_addNewOftenLine, "field 'llAddNewOftenLine'");
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    target.llStartDelete = Utils.findRequiredViewAsType(source, R.id.ll_startDelete, "field 'llStartDelete'", LinearLayout.class);
    target.llDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_defaultView, "field 'llDefaultView'", LinearLayout.class);
    target.btnAddNewOftenLine = Utils.findRequiredViewAsType(source, R.id.btn_addNewOftenLine, "field 'btnAddNewOftenLine'", Button.class);
    target.llNoneData = Utils.findRequiredViewAsType(source, R.id.ll_noneData, "field 'llNoneData'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llAddNewOftenLine = null;
    target.txtDelete = null;
    target.llStartDelete = null;
    target.llDefaultView = null;
    target.btnAddNewOftenLine = null;
    target.llNoneData = null;

    // Clearing target turns a repeated unbind into the IllegalStateException above instead of a
    // silent no-op.
    this.target = null;
  }
}
