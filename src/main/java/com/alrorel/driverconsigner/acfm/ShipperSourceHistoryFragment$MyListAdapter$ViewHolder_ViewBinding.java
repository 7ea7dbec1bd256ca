/*
 * Generated ButterKnife binding for the history list's row holder: the constructor looks up seven
 * TextViews by id inside the row view and stores each in the matching holder field. unbind later
 * nulls those fields and drops the holder reference, so it can run once per binding.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ShipperSourceHistoryFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ShipperSourceHistoryFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSourceHistoryFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or is not a
    // TextView, so a layout change fails here rather than at first use.
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtGoodsInfo = Utils.findRequiredViewAsType(source, R.id.txt_goodsInfo, "field 'txtGoodsInfo'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txt_orderStatus, "field 'txtOrderStatus'", TextView.class);
    target.txtSetOften = Utils.findRequiredViewAsType(source, R.id.txt_setOften, "field 'txtSetOften'", TextView.class);
    target.txtAgain = Utils.findRequiredViewAsType(source, R.id.txt_again, "field 'txtAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFrom = null;
    target.txtTo = null;
    target.txtGoodsInfo = null;
    target.txtTime = null;
    target.txtOrderStatus = null;
    target.txtSetOften = null;
    target.txtAgain = null;

    this.target = null;
  }
}
