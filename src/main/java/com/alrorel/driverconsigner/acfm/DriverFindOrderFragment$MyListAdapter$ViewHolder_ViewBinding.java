/*
 * Binds and releases the views of one order row holder in the driver's order list. The constructor
 * looks up each required child of the row view by id and stores it in the matching holder field.
 * unbind sets those same fields to null and then drops the holder reference, so a second unbind
 * finds no holder and throws.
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

public class DriverFindOrderFragment$MyListAdapter$ViewHolder_ViewBinding<T extends DriverFindOrderFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it to null, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public DriverFindOrderFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup takes the view id, a field description for the error message and the expected
    // class. A missing view or a wrong type fails here, at bind time.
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
