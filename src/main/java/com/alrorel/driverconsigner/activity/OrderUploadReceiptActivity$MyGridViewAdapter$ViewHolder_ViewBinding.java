/*
 * Fills and clears the three view fields of the photo grid cell holder. The constructor finds each
 * id in the inflated item view and casts it to the field's type. It fails if a view is absent or
 * has the wrong type. unbind nulls the fields and drops the target.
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

public class OrderUploadReceiptActivity$MyGridViewAdapter$ViewHolder_ViewBinding<T extends OrderUploadReceiptActivity.MyGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderUploadReceiptActivity$MyGridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", SimpleDraweeView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContainer = null;
    target.imgPic = null;
    target.imgDel = null;

    this.target = null;
  }
}
