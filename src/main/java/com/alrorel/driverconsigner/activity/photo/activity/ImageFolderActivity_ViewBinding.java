/*
 * Butter Knife binding for ImageFolderActivity: the constructor finds the back button, title and
 * grid in the given root view and stores them in the activity's fields. unbind clears them again.
 * findRequiredViewAsType throws, naming the field, when an id is absent or has a different view
 * type.
 */
package com.alrorel.driverconsigner.activity.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ImageFolderActivity_ViewBinding<T extends ImageFolderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageFolderActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.gridView = null;
  }
}
