/*
 * Attaches the six text views of one frequent-source list row to the holder's fields, and clears
 * them again on unbind. The constructor looks each view up in the row's view by id and type.
 * unbind() nulls every field and then the stored target, so the same binding can be released only
 * once.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ShipperSourceOftenFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ShipperSourceOftenFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSourceOftenFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row layout as a TextView; otherwise ButterKnife
    // fails with an exception whose message carries the quoted field description.
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtGoodsInfo = Utils.findRequiredViewAsType(source, R.id.txt_goodsInfo, "field 'txtGoodsInfo'", TextView.class);
    target.txtUseTimes = Utils.findRequiredViewAsType(source, R.id.txt_useTimes, "field 'txtUseTimes'", TextView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    target.txtAgain = Utils.findRequiredViewAsType(source, R.id.txt_again, "field 'txtAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.txtFrom = null;
    target.txtTo = null;
    target.txtGoodsInfo = null;
    target.txtUseTimes = null;
    target.txtDelete = null;
    target.txtAgain = null;

    this.target = null;
  }
}
