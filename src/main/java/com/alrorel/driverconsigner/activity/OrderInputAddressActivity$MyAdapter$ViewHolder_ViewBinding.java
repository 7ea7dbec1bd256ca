/*
 * Binds the two text views of one address list row onto the adapter's ViewHolder, and clears both
 * fields on unbind. Each ButterKnife.bind call in the ViewHolder constructor creates one of these
 * for one inflated row. A missing id in the row layout throws at construction, and a second unbind
 * throws because target is already null.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class OrderInputAddressActivity$MyAdapter$ViewHolder_ViewBinding<T extends OrderInputAddressActivity.MyAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public OrderInputAddressActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_addressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txtAddressDetail = Utils.findRequiredViewAsType(source, R.id.txt_addressDetail, "field 'txtAddressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddressTitle = null;
    target.txtAddressDetail = null;

    this.target = null;
  }
}
