/*
 * Attaches the root view and the draggable ImageView to the delete test screen's fields and clears
 * both on unbind; a second unbind throws IllegalStateException because the target is already null.
 */
package com.alrorel.driverconsigner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeleteActivity_ViewBinding<T extends DeleteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeleteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The root is bound as a plain View, since only animations are started on it.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.imgDeletePic = Utils.findRequiredViewAsType(source, R.id.img_deletePic, "field 'imgDeletePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.imgDeletePic = null;

    this.target = null;
  }
}
