/*
 * Fills the four text views of one balance list row holder from its item view, and nulls them
 * again on unbind. The holder's constructor reaches this class through ButterKnife.bind, so the
 * binding happens once per created holder, not once per bound row.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class BalanceListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends BalanceListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type in the row layout throws here, when the holder is created.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.txt_withdrawMoney, "field 'txtWithdrawMoney'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind is called twice, because target is cleared at the end of the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtWithdrawMoney = null;
    target.txtTime = null;
    target.txtBalance = null;

    this.target = null;
  }
}
