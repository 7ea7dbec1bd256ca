/*
 * Binds QRActivity's five annotated view fields from an inflated layout and clears them on unbind.
 * Each lookup fails if the id is missing or the view has another type. unbind sets the fields and
 * then the target to null, so calling it twice throws IllegalStateException.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class QRActivity_ViewBinding<T extends QRActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QRActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // The portrait is looked up as a Fresco SimpleDraweeView, which matches the field's declared
    // type.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgQR = Utils.findRequiredViewAsType(source, R.id.img_QR, "field 'imgQR'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgPortrait = null;
    target.txtName = null;
    target.imgQR = null;

    this.target = null;
  }
}
