/*
 * Assigns HelpActivity's back button, title, row container, service-call text and feedback text
 * from its content view, and clears them again in unbind, which works only once per instance.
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

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not the requested type; the string names the
    // field for the error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.txtCallService = Utils.findRequiredViewAsType(source, R.id.txt_callService, "field 'txtCallService'", TextView.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txtFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.llContainer = null;
    target.txtCallService = null;
    target.txtFeedback = null;

    this.target = null;
  }
}
