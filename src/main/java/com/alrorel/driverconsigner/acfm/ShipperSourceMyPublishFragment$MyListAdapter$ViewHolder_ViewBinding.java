/*
 * Connects each field of a list row holder to its view in the inflated row layout, and later
 * clears those references. The constructor fills every field from the row view. unbind nulls the
 * same set of fields, so the two lists must stay in step when a field is added or removed.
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

public class ShipperSourceMyPublishFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ShipperSourceMyPublishFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSourceMyPublishFragment$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    // target is kept so that unbind can reach the same holder, and nulling it is how a second
    // unbind call is detected.
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch surfaces at bind time.
    target.txtSpecialCarTag = Utils.findRequiredViewAsType(source, R.id.txt_specialCarTag, "field 'txtSpecialCarTag'", TextView.class);
    target.imgSourceDownUp = Utils.findRequiredViewAsType(source, R.id.img_sourceDownUp, "field 'imgSourceDownUp'", ImageView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtGoodsInfo = Utils.findRequiredViewAsType(source, R.id.txt_goodsInfo, "field 'txtGoodsInfo'", TextView.class);
    target.txtNeedCarNum = Utils.findRequiredViewAsType(source, R.id.txt_needCarNum, "field 'txtNeedCarNum'", TextView.class);
    target.txtReadyCarNum = Utils.findRequiredViewAsType(source, R.id.txt_readyCarNum, "field 'txtReadyCarNum'", TextView.class);
    target.txtPublishTime = Utils.findRequiredViewAsType(source, R.id.txt_publishTime, "field 'txtPublishTime'", TextView.class);
    // llHaveCar uses findRequiredView with no type check because the field is declared as a plain
    // View.
    target.llHaveCar = Utils.findRequiredView(source, R.id.ll_haveCar, "field 'llHaveCar'");
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtSpecialCarTag = null;
    target.imgSourceDownUp = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtGoodsInfo = null;
    target.txtNeedCarNum = null;
    target.txtReadyCarNum = null;
    target.txtPublishTime = null;
    target.llHaveCar = null;
    target.txtTips = null;

    this.target = null;
  }
}
