/*
 * Wires the nine views of one order row into a
 * DriverSpecialGoodsFragment2.MyListAdapter.ViewHolder and later clears them. The constructor
 * looks up each view by id in the row's root view and stores it in the holder's package-visible
 * fields. unbind nulls those fields and the stored target, so each binding can be released only
 * once.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DriverSpecialGoodsFragment2$MyListAdapter$ViewHolder_ViewBinding<T extends DriverSpecialGoodsFragment2.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and the null value is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public DriverSpecialGoodsFragment2$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row
    // layout or the view has another type, so the layout and these fields must stay in step.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_idfo_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtGoodsInfo = Utils.findRequiredViewAsType(source, R.id.txt_goodsInfo, "field 'txtGoodsInfo'", TextView.class);
    target.txtShipperName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
    target.txtShipperScore = Utils.findRequiredViewAsType(source, R.id.txt_shipperScore, "field 'txtShipperScore'", TextView.class);
    target.txtShipperCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'", TextView.class);
    target.txtAboutKm = Utils.findRequiredViewAsType(source, R.id.txt_aboutKm, "field 'txtAboutKm'", TextView.class);
    target.llPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_picContainer, "field 'llPicContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a double release shows up instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtGoodsInfo = null;
    target.txtShipperName = null;
    target.txtShipperScore = null;
    target.txtShipperCompanyName = null;
    target.txtAboutKm = null;
    target.llPicContainer = null;

    this.target = null;
  }
}
