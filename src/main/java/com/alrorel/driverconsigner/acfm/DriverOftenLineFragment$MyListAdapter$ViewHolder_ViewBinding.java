/*
 * Binds the four row views of a saved-route list row into the ViewHolder's fields by resource id,
 * and clears them on unbind. The constructor fills every field from the inflated row. unbind nulls
 * them and then its own target, so a second call throws IllegalStateException.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class DriverOftenLineFragment$MyListAdapter$ViewHolder_ViewBinding<T extends DriverOftenLineFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DriverOftenLineFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks one of these ids, or holds a view of
    // another type under it, makes binding fail with an exception rather than leave a null field.
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFrom = null;
    target.txtTo = null;
    target.imgSelect = null;
    target.txtNumber = null;

    this.target = null;
  }
}
