/*
 * Fills the three text fields of a template-line list row holder from the row's view and clears
 * them again on unbind. unbind may be called once; a second call throws because the target is
 * already null.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class OrderTemplateLineActivity$MyListAdapter$ViewHolder_ViewBinding<T extends OrderTemplateLineActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderTemplateLineActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids are looked up within the row view only. The holder must therefore be built on a view
    // inflated from the row layout that contains all three ids.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_addressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects a second unbind of the same
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddressTitle = null;
    target.txtGoodsType = null;
    target.txtCarType = null;

    this.target = null;
  }
}
