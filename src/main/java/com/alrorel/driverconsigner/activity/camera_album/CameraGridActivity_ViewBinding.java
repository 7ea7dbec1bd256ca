/*
 * Binds CameraGridActivity's back icon, title text, right-hand text and grid to their views in the
 * layout, and clears them again on unbind. The constructor fills the target's fields from the
 * source view. unbind sets them to null and drops the target, so calling unbind a second time
 * throws.
 */
package com.alrorel.driverconsigner.activity.camera_album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class CameraGridActivity_ViewBinding<T extends CameraGridActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CameraGridActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_cameraGrid, "field 'gridView'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.gridView = null;

    this.target = null;
  }
}
