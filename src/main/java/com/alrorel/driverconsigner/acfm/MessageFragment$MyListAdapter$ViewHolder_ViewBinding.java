/*
 * Looks up four child views of a message-list row by id and stores them, typed, in the matching
 * fields of the view holder. unbind later clears those fields so the holder no longer points at
 * the views.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageFragment$MyListAdapter$ViewHolder_ViewBinding<T extends MessageFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled in; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public MessageFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", SimpleDraweeView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_idnl_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.rlSee = null;

    this.target = null;
  }
}
