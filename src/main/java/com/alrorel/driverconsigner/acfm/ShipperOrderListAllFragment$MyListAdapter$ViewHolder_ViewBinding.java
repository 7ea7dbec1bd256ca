/*
 * Connects the order row holder's view fields to the inflated row layout and later releases them.
 * The constructor looks up each field's view by id under the given root, checks its type, and
 * stores it on the target. unbind() then nulls the same fields and drops the target, and it may
 * only be called once per binding.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShipperOrderListAllFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ShipperOrderListAllFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Held only between construction and unbind(). It is null afterwards, which is how a second
   * unbind() is detected.
   */
  protected T target;

  @UiThread
  public ShipperOrderListAllFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source or the view has another type,
    // Butter Knife throws and names the field in the message. The layout ids and the holder's
    // fields must therefore stay in step.
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txt_orderStatus, "field 'txtOrderStatus'", TextView.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goodsName, "field 'txtGoodsName'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsMoney = Utils.findRequiredViewAsType(source, R.id.txt_goodsMoney, "field 'txtGoodsMoney'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_iccl_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driverName, "field 'txtDriverName'", TextView.class);
    target.txtDriverScore = Utils.findRequiredViewAsType(source, R.id.txt_driverScore, "field 'txtDriverScore'", TextView.class);
    target.txtDriverInfo = Utils.findRequiredViewAsType(source, R.id.txt_driverInfo, "field 'txtDriverInfo'", TextView.class);
    target.txtOrderTime = Utils.findRequiredViewAsType(source, R.id.txt_orderTime, "field 'txtOrderTime'", TextView.class);
    // The fields named as buttons are bound as plain TextViews, so the layout only needs text
    // views at these ids.
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.txt_cancelOrder, "field 'btnCancelOrder'", TextView.class);
    target.btnFillCar = Utils.findRequiredViewAsType(source, R.id.txt_fillCar, "field 'btnFillCar'", TextView.class);
    target.btnCallDriver = Utils.findRequiredViewAsType(source, R.id.txt_callDriver, "field 'btnCallDriver'", TextView.class);
    target.btnPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'btnPayMoney'", TextView.class);
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.txt_talk, "field 'btnTalk'", TextView.class);
    // The bottom bar is bound as a plain View with no type check, since the adapter only toggles
    // its visibility.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The state check runs before any field is touched, so a repeated unbind() changes nothing on
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFrom = null;
    target.txtTo = null;
    target.txtOrderStatus = null;
    target.txtGoodsName = null;
    target.txtGoodsWeight = null;
    target.txtGoodsMoney = null;
    target.imgPortrait = null;
    target.txtDriverName = null;
    target.txtDriverScore = null;
    target.txtDriverInfo = null;
    target.txtOrderTime = null;
    target.btnCancelOrder = null;
    target.btnFillCar = null;
    target.btnCallDriver = null;
    target.btnPayMoney = null;
    target.btnTalk = null;
    target.llBottom = null;

    // Clearing target last makes any later unbind() hit the guard above.
    this.target = null;
  }
}
