/*
 * Binds the seven views of an OftenLineAddActivity from the given view tree into the activity's
 * fields by id; findRequiredViewAsType fails when a view is absent or of the wrong class. unbind()
 * clears the activity reference and every bound field, and a second call throws because the
 * reference is already null.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

import me.xiaopan.android.widget.LinearLineWrapLayout;

public class OftenLineAddActivity_ViewBinding<T extends OftenLineAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OftenLineAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // The two add controls are stored as plain View, so they are looked up without a class check.
    target.btnAddFromCity = Utils.findRequiredView(source, R.id.btn_addFromCity, "field 'btnAddFromCity'");
    target.btnAddToCity = Utils.findRequiredView(source, R.id.btn_addToCity, "field 'btnAddToCity'");
    target.llFromContainer = Utils.findRequiredViewAsType(source, R.id.ll_fromContainer, "field 'llFromContainer'", LinearLineWrapLayout.class);
    target.llToContainer = Utils.findRequiredViewAsType(source, R.id.ll_toContainer, "field 'llToContainer'", LinearLineWrapLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind() hit the check above.
    this.target = null;

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.btnAddFromCity = null;
    target.btnAddToCity = null;
    target.llFromContainer = null;
    target.llToContainer = null;
    target.btnOk = null;
  }
}
