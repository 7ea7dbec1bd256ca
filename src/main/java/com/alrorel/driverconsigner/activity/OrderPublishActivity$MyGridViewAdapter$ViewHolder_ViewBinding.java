/*
 * Binds the three views of one photo cell in the publish grid to the holder's fields, and clears
 * them again. The constructor looks each view up by id in the inflated cell. unbind must come
 * after the constructor and only once; it nulls the fields and drops the holder.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderPublishActivity$MyGridViewAdapter$ViewHolder_ViewBinding<T extends OrderPublishActivity.MyGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPublishActivity$MyGridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", SimpleDraweeView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContainer = null;
    target.imgPic = null;
    target.imgDel = null;

    this.target = null;
  }
}
