/*
 * Attaches a HelpServiceActivity to its back icon, title text and container by looking each one up
 * by ID under the root view. unbind detaches them and works only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class HelpServiceActivity_ViewBinding<T extends HelpServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails immediately if the ID is absent or the view is not an ImageView.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a repeated unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.llContainer = null;
  }
}
