/*
 * Binds the six child views of one selectable car row to the fields of the list adapter's row
 * holder, and releases them again. The constructor looks up each view by id inside the row's root
 * view and casts it to the field's type. unbind nulls the same six fields and then drops the
 * target, so calling it a second time throws.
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

public class SpecialCarSelectActivity$MyListAdapter$ViewHolder_ViewBinding<T extends com.alrorel.driverconsigner.activity.SpecialCarSelectActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialCarSelectActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field when the id is missing from
    // the row layout, so a layout change surfaces at bind time rather than as a later null view.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_isc_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driverName, "field 'txtDriverName'", TextView.class);
    target.txtDriverScore = Utils.findRequiredViewAsType(source, R.id.txt_driverScore, "field 'txtDriverScore'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
    target.txtAuthStatus = Utils.findRequiredViewAsType(source, R.id.txt_authStatus, "field 'txtAuthStatus'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so this guard turns a repeated unbind
    // into an explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtDriverName = null;
    target.txtDriverScore = null;
    target.txtCarInfo = null;
    target.txtAuthStatus = null;
    target.imgSelect = null;

    this.target = null;
  }
}
