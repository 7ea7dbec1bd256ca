/*
 * Looks up the seven views of one special-car list row by id in the row view and stores them in
 * the matching ViewHolder fields, then clears those fields again in unbind. The constructor must
 * run first, because unbind reads the target it saved, and a second unbind throws.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class ShipperSpecialCarFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ShipperSpecialCarFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSpecialCarFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the field if the id is missing from
    // the row layout or the view has another type, so a layout change breaks the row at bind time
    // rather than later.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_isc_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driverName, "field 'txtDriverName'", TextView.class);
    target.txtDriverScore = Utils.findRequiredViewAsType(source, R.id.txt_driverScore, "field 'txtDriverScore'", TextView.class);
    target.txtAuthStatus = Utils.findRequiredViewAsType(source, R.id.txt_authStatus, "field 'txtAuthStatus'", TextView.class);
    target.txtDriverCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtDriverCarInfo'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgCallTel = Utils.findRequiredViewAsType(source, R.id.img_callTel, "field 'imgCallTel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtDriverName = null;
    target.txtDriverScore = null;
    target.txtAuthStatus = null;
    target.txtDriverCarInfo = null;
    target.imgChat = null;
    target.imgCallTel = null;

    // Dropping the target makes any later unbind call hit the exception above instead of clearing
    // fields twice.
    this.target = null;
  }
}
