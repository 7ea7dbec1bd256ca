/*
 * Binds the back icon, title and share trigger of the finished-order share screen into the
 * activity's fields, and nulls them on unbind.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class DriverFinishShareActivity_ViewBinding<T extends DriverFinishShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverFinishShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Looked up as a TextView, so the layout element must be a TextView or a subclass of it, or
    // construction throws.
    target.imgShareOrder = Utils.findRequiredViewAsType(source, R.id.img_shareOrder, "field 'imgShareOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgShareOrder = null;

    this.target = null;
  }
}
