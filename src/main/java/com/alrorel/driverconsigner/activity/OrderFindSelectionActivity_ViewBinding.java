/*
 * Binds the ten views of the order filter screen onto an OrderFindSelectionActivity and clears
 * them again in unbind. The constructor throws if an id is missing or a view has the wrong class.
 * unbind throws if called a second time, because it nulls target at the end.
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

public class OrderFindSelectionActivity_ViewBinding<T extends OrderFindSelectionActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public OrderFindSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // acRoot, the two side panels and scrollView are taken as plain Views without a cast. Only the
    // four MyGridView fields and the two buttons are cast to a class.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.llRightView = Utils.findRequiredView(source, R.id.ll_rightView, "field 'llRightView'");
    target.llLeftView = Utils.findRequiredView(source, R.id.ll_leftView, "field 'llLeftView'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    target.myGridView2 = Utils.findRequiredViewAsType(source, R.id.myGridView2, "field 'myGridView2'", MyGridView.class);
    target.myGridView3 = Utils.findRequiredViewAsType(source, R.id.myGridView3, "field 'myGridView3'", MyGridView.class);
    target.myGridView4 = Utils.findRequiredViewAsType(source, R.id.myGridView4, "field 'myGridView4'", MyGridView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.llRightView = null;
    target.llLeftView = null;
    target.scrollView = null;
    target.myGridView1 = null;
    target.myGridView2 = null;
    target.myGridView3 = null;
    target.myGridView4 = null;
    target.btnReset = null;
    target.btnOk = null;

    // Nulled after the fields, so that a repeat call hits the guard.
    this.target = null;
  }
}
