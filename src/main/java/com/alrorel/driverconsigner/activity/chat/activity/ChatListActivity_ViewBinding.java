/*
 * Connects ChatListActivity's six header, button, refresh and list views to its fields by id, and
 * fails if any view is missing or of another type. unbind() nulls every field and the held
 * activity, and a second call throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ChatListActivity_ViewBinding<T extends ChatListActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is what the repeated-call check
   * tests.
   */
  protected T target;

  @UiThread
  public ChatListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.btnStartPrivateChat = Utils.findRequiredViewAsType(source, R.id.btn_startPrivateChat, "field 'btnStartPrivateChat'", TextView.class);
    target.btnSendCustomMessage = Utils.findRequiredViewAsType(source, R.id.btn_sendCustomMessage, "field 'btnSendCustomMessage'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first so a repeated unbind fails loudly instead of acting on an already-released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.btnStartPrivateChat = null;
    target.btnSendCustomMessage = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
