/*
 * Connects OrderPublishSelectionActivity's view fields to its layout and clears them on unbind.
 * The container fields are looked up with findRequiredView as plain View. The grids and buttons
 * use findRequiredViewAsType, so only those lookups check the view's type. A missing id fails in
 * both cases, and unbind may run only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.MyGridView;

public class OrderPublishSelectionActivity_ViewBinding<T extends OrderPublishSelectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPublishSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, so each of these fields must be declared with a type
    // that a View can be assigned to.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.llRightView = Utils.findRequiredView(source, R.id.ll_rightView, "field 'llRightView'");
    target.llLeftView = Utils.findRequiredView(source, R.id.ll_leftView, "field 'llLeftView'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // The three grids and the wrappers ll_gv2 to ll_gv4 are paired by their number suffix.
    target.myGridView2 = Utils.findRequiredViewAsType(source, R.id.myGridView2, "field 'myGridView2'", MyGridView.class);
    target.myGridView3 = Utils.findRequiredViewAsType(source, R.id.myGridView3, "field 'myGridView3'", MyGridView.class);
    target.myGridView4 = Utils.findRequiredViewAsType(source, R.id.myGridView4, "field 'myGridView4'", MyGridView.class);
    target.llGv2 = Utils.findRequiredView(source, R.id.ll_gv2, "field 'llGv2'");
    target.llGv3 = Utils.findRequiredView(source, R.id.ll_gv3, "field 'llGv3'");
    target.llGv4 = Utils.findRequiredView(source, R.id.ll_gv4, "field 'llGv4'");
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acRoot = null;
    target.llRightView = null;
    target.llLeftView = null;
    target.scrollView = null;
    target.myGridView2 = null;
    target.myGridView3 = null;
    target.myGridView4 = null;
    target.llGv2 = null;
    target.llGv3 = null;
    target.llGv4 = null;
    target.btnReset = null;
    target.btnOk = null;
  }
}
