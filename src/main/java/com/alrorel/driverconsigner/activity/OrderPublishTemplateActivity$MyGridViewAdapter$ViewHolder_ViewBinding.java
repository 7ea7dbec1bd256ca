/*
 * Binds the three views of one photo-grid cell onto a ViewHolder and clears them again. The
 * constructor looks up each view by id in the inflated cell and assigns it to the holder, failing
 * if a view is missing or has the wrong type. unbind nulls the same fields and may run only once
 * per binding.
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

public class OrderPublishTemplateActivity$MyGridViewAdapter$ViewHolder_ViewBinding<T extends OrderPublishTemplateActivity.MyGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPublishTemplateActivity$MyGridViewAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", SimpleDraweeView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContainer = null;
    target.imgPic = null;
    target.imgDel = null;

    this.target = null;
  }
}
