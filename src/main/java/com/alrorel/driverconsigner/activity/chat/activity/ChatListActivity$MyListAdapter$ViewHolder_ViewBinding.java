/*
 * Wires the five views of one chat-list row into a ViewHolder's fields, and clears them again. The
 * constructor looks each view up in the row's View by id and requires it to exist with the
 * expected type. unbind() nulls the same fields and drops the held target, and a second unbind()
 * throws.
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

public class ChatListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends ChatListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * This is the row holder whose fields get filled. unbind() sets it to null, and that null is how
   * a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChatListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_iccl_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtUnreadMessage = Utils.findRequiredViewAsType(source, R.id.txt_iccl_unreadMessage, "field 'txtUnreadMessage'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_iccl_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_iccl_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_iccl_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtUnreadMessage = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtTime = null;

    this.target = null;
  }
}
