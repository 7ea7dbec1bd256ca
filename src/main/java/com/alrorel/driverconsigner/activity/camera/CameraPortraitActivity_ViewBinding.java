/*
 * Binds the six views that CameraPortraitActivity marks with @BindView, using the same ids as the
 * landscape screen, so the layout must define all six. Each lookup by id in the root view fails
 * when the view is missing or has another type. unbind clears every field and the target, and a
 * second call throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class CameraPortraitActivity_ViewBinding<T extends CameraPortraitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CameraPortraitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the failure message.
    target.customCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field 'customCameraPreview'", CustomCameraPreview.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.camera_crop_container, "field 'containerView'", LinearLayout.class);
    target.imgTipsView = Utils.findRequiredViewAsType(source, R.id.img_camera_tips, "field 'imgTipsView'", ImageView.class);
    target.cameraClose = Utils.findRequiredViewAsType(source, R.id.camera_close, "field 'cameraClose'", ImageView.class);
    target.cameraTake = Utils.findRequiredViewAsType(source, R.id.camera_take, "field 'cameraTake'", ImageView.class);
    target.cameraOption = Utils.findRequiredViewAsType(source, R.id.camera_option, "field 'cameraOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customCameraPreview = null;
    target.containerView = null;
    target.imgTipsView = null;
    target.cameraClose = null;
    target.cameraTake = null;
    target.cameraOption = null;

    this.target = null;
  }
}
