/*
 * Attaches the order-list row holder's view fields to the views inside one inflated row, and
 * detaches them later. The constructor looks up each view by its id in the source view and casts
 * it to TextView, except the bottom container, which stays a plain View. unbind then nulls those
 * same fields and drops the holder reference, so each binding instance can be unbound only once.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class DriverOrderListAllFragment$MyListAdapter$ViewHolder_ViewBinding<T extends DriverOrderListAllFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled in; unbind sets this to null, and that null is what marks the
   * binding as cleared.
   */
  protected T target;

  @UiThread
  public DriverOrderListAllFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: if the id is missing from source, or the view has a different
    // type, the ButterKnife helper throws instead of leaving the field null, and the quoted text
    // names the field in that error.
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txt_orderStatus, "field 'txtOrderStatus'", TextView.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goodsName, "field 'txtGoodsName'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsMoney = Utils.findRequiredViewAsType(source, R.id.txt_goodsMoney, "field 'txtGoodsMoney'", TextView.class);
    target.txtOrderTime = Utils.findRequiredViewAsType(source, R.id.txt_orderTime, "field 'txtOrderTime'", TextView.class);
    target.btnConfirmFillCar = Utils.findRequiredViewAsType(source, R.id.txt_confirmFillCar, "field 'btnConfirmFillCar'", TextView.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.txt_cancelOrder, "field 'btnCancelOrder'", TextView.class);
    target.btnCallDriver = Utils.findRequiredViewAsType(source, R.id.txt_callDriver, "field 'btnCallDriver'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'txtPayMoney'", TextView.class);
    target.txtPayMoneyCancel = Utils.findRequiredViewAsType(source, R.id.txt_payMoneyCancel, "field 'txtPayMoneyCancel'", TextView.class);
    target.txtPayCountDownTime = Utils.findRequiredViewAsType(source, R.id.txt_payCountDownTime, "field 'txtPayCountDownTime'", TextView.class);
    target.btnIncomeMoney = Utils.findRequiredViewAsType(source, R.id.txt_incomeMoney, "field 'btnIncomeMoney'", TextView.class);
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.txt_talk, "field 'btnTalk'", TextView.class);
    target.btnUploadReceipt = Utils.findRequiredViewAsType(source, R.id.txt_uploadReceipt, "field 'btnUploadReceipt'", TextView.class);
    // Looked up without a cast, because the row code only changes this container's visibility.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFrom = null;
    target.txtTo = null;
    target.txtOrderStatus = null;
    target.txtGoodsName = null;
    target.txtGoodsWeight = null;
    target.txtGoodsMoney = null;
    target.txtOrderTime = null;
    target.btnConfirmFillCar = null;
    target.btnCancelOrder = null;
    target.btnCallDriver = null;
    target.txtPayMoney = null;
    target.txtPayMoneyCancel = null;
    target.txtPayCountDownTime = null;
    target.btnIncomeMoney = null;
    target.btnTalk = null;
    target.btnUploadReceipt = null;
    target.llBottom = null;

    // The reference is cleared last so that the null check above can catch a repeated unbind.
    this.target = null;
  }
}
