/*
 * Attaches the LargeImageGallery and the save-image TextView from a ViewPagerLargeImageGallery's
 * layout to its fields, throwing with the field name if either id is absent or holds another
 * class. unbind releases both and the target and may be called only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.gallery.largeimagegallerylib.LargeImageGallery;

public class ViewPagerLargeImageGallery_ViewBinding<T extends ViewPagerLargeImageGallery> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerLargeImageGallery_ViewBinding(T target, View source) {
    this.target = target;

    // Ids image_gallery and tv_save_img must exist in the layout passed as source.
    target.imageGallery = Utils.findRequiredViewAsType(source, R.id.image_gallery, "field 'imageGallery'", LargeImageGallery.class);
    target.txtSaveImg = Utils.findRequiredViewAsType(source, R.id.tv_save_img, "field 'txtSaveImg'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageGallery = null;
    target.txtSaveImg = null;

    this.target = null;
  }
}
