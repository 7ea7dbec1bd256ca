/*
 * Binds the three views of a photo grid cell into the given holder when it is constructed, looking
 * each one up by id in the source view and failing if one is absent or of the wrong type. unbind
 * clears those fields again and may run only once.
 */
package com.alrorel.driverconsigner.activity.camera_album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CameraGridActivity$MyGridViewAdapter$ViewHolder_ViewBinding<T extends CameraGridActivity.MyGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CameraGridActivity$MyGridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_icg_pic, "field 'imgPic'", SimpleDraweeView.class);
    target.viewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'viewCover'", TextView.class);
    target.txtSelectNumber = Utils.findRequiredViewAsType(source, R.id.txt_icg_selectNumber, "field 'txtSelectNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.viewCover = null;
    target.txtSelectNumber = null;

    this.target = null;
  }
}
