/*
 * Butter Knife binding for ImageGridActivity: the constructor finds the back button, title, OK
 * button and grid in the root view and stores them in the activity's fields. unbind nulls them
 * again. findRequiredViewAsType throws, naming the field, when an id is absent or the view has
 * another type.
 */
package com.alrorel.driverconsigner.activity.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ImageGridActivity_ViewBinding<T extends ImageGridActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageGridActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btnOK'", Button.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.btnOK = null;
    target.gridView = null;
  }
}
