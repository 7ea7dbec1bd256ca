/*
 * Binds ConversationActivity's back image and title text to its fields by id, and requires each
 * view to exist with the matching type. unbind() nulls both fields and the held target, and
 * unbinding twice throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  /**
   * Held only between construction and unbind. Its null state marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ConversationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;

    this.target = null;
  }
}
