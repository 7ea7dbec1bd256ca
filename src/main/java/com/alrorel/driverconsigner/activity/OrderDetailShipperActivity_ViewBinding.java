/*
 * Wires the views of the order detail screen into fields of an OrderDetailShipperActivity, and
 * later releases them. The constructor looks up each view by resource id inside the given root
 * view and stores it on the target. unbind nulls those same fields and then drops the target, so
 * it can succeed only once per binding. A view missing from the layout, or of the wrong class,
 * makes the constructor throw before the screen is usable, with the field's description in the
 * message. Both methods write the same target fields, so any field added to the constructor needs
 * a matching null in unbind.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T so that a subclass of the activity can reuse the same lookups. target is kept
 * only so that unbind can clear it, and it is null afterwards.
 */
public class OrderDetailShipperActivity_ViewBinding<T extends OrderDetailShipperActivity>
    implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread, since it reads the view tree. The lookups run in the order
   * written and stop at the first failure. That leaves earlier fields set on the target and later
   * ones untouched.
   */
  @UiThread
  public OrderDetailShipperActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class. The quoted text,
    // such as "field 'imgBack'", only feeds the error message, so it should name the field being
    // assigned.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtSeeNav = Utils.findRequiredViewAsType(source, R.id.txt_seeNav, "field 'txtSeeNav'", TextView.class);
    // Plain findRequiredView returns a bare View with no cast, for fields that take a View. The
    // same form is used below for llGoodsWeight, the three rl time rows and every include
    // container.
    target.viewIconLine = Utils.findRequiredView(source, R.id.view_iconLine, "field 'viewIconLine'");
    target.txtCityFrom = Utils.findRequiredViewAsType(source, R.id.txt_cityFrom, "field 'txtCityFrom'", TextView.class);
    target.txtAddressDetailFrom = Utils.findRequiredViewAsType(source, R.id.txt_addressDetailFrom, "field 'txtAddressDetailFrom'", TextView.class);
    target.txtCityTo = Utils.findRequiredViewAsType(source, R.id.txt_cityTo, "field 'txtCityTo'", TextView.class);
    target.txtAddressDetailTo = Utils.findRequiredViewAsType(source, R.id.txt_addressDetailTo, "field 'txtAddressDetailTo'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.llDesView = Utils.findRequiredViewAsType(source, R.id.ll_desView, "field 'llDesView'", LinearLayout.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goodsName, "field 'txtGoodsName'", TextView.class);
    target.txtKmOrWeight = Utils.findRequiredViewAsType(source, R.id.txt_kmOrWeight, "field 'txtKmOrWeight'", TextView.class);
    target.txtGoodsMoney = Utils.findRequiredViewAsType(source, R.id.txt_goodsMoney, "field 'txtGoodsMoney'", TextView.class);
    target.txtSeeGoodsDetail = Utils.findRequiredViewAsType(source, R.id.txt_seeGoodsDetail, "field 'txtSeeGoodsDetail'", TextView.class);
    // The driver fields are fed from ids with other names: imgDriverPortrait from
    // img_podsi_portrait, and txtDriverName, txtDriverScore and txtDriverInfo from the three
    // txt_shipper ids below. Renaming a field or an id must keep these pairings.
    target.imgDriverPortrait = Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgDriverPortrait'", SimpleDraweeView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtDriverName'", TextView.class);
    target.txtDriverScore = Utils.findRequiredViewAsType(source, R.id.txt_shipperScore, "field 'txtDriverScore'", TextView.class);
    target.txtDriverInfo = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtDriverInfo'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgCallTel = Utils.findRequiredViewAsType(source, R.id.img_callTel, "field 'imgCallTel'", ImageView.class);
    target.imgCallTelReceive = Utils.findRequiredViewAsType(source, R.id.img_callTelReceive, "field 'imgCallTelReceive'", ImageView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txt_receiverName, "field 'txtReceiverName'", TextView.class);
    target.txtReceiverTel = Utils.findRequiredViewAsType(source, R.id.txt_receiverTel, "field 'txtReceiverTel'", TextView.class);
    target.txtAllFreightMoney = Utils.findRequiredViewAsType(source, R.id.txt_allFreightMoney, "field 'txtAllFreightMoney'", TextView.class);
    target.txtAlreadyPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_alreadyPayMoney, "field 'txtAlreadyPayMoney'", TextView.class);
    target.txtSeeDetailMoney = Utils.findRequiredViewAsType(source, R.id.txt_seeDetailMoney, "field 'txtSeeDetailMoney'", TextView.class);
    target.llGoodsWeight = Utils.findRequiredView(source, R.id.ll_goodsWeight, "field 'llGoodsWeight'");
    target.txtRealWeight = Utils.findRequiredViewAsType(source, R.id.txt_realWeight, "field 'txtRealWeight'", TextView.class);
    target.txtOrderNO = Utils.findRequiredViewAsType(source, R.id.txt_orderNO, "field 'txtOrderNO'", TextView.class);
    target.txtCopyOrderNO = Utils.findRequiredViewAsType(source, R.id.txt_copyOrderNO, "field 'txtCopyOrderNO'", TextView.class);
    target.txtOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_orderCreateTime, "field 'txtOrderCreateTime'", TextView.class);
    target.txtAgreeStatus = Utils.findRequiredViewAsType(source, R.id.txt_agreeStatus, "field 'txtAgreeStatus'", TextView.class);
    target.rlFillCarTime = Utils.findRequiredView(source, R.id.rl_fillCarTime, "field 'rlFillCarTime'");
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_fillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.rlFinishTime = Utils.findRequiredView(source, R.id.rl_finishTime, "field 'rlFinishTime'");
    target.txtFinishTime = Utils.findRequiredViewAsType(source, R.id.txt_finishTime, "field 'txtFinishTime'", TextView.class);
    target.rlCancelTime = Utils.findRequiredView(source, R.id.rl_cancelTime, "field 'rlCancelTime'");
    target.txtCancelTime = Utils.findRequiredViewAsType(source, R.id.txt_cancelTime, "field 'txtCancelTime'", TextView.class);
    // llReceiptContainer is filled from the ll_photoContainer id, another place where the field
    // name and the id differ.
    target.llReceiptContainer = Utils.findRequiredViewAsType(source, R.id.ll_photoContainer, "field 'llReceiptContainer'", LinearLayout.class);
    // The four bottom buttons are cast to TextView, so the layout may use a TextView or any
    // subclass of it, such as Button, for them.
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrder, "field 'btnCancelOrder'", TextView.class);
    target.btnFillCarOk = Utils.findRequiredViewAsType(source, R.id.btn_fillCarOk, "field 'btnFillCarOk'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    target.includeOrderTop = Utils.findRequiredView(source, R.id.include_orderTop, "field 'includeOrderTop'");
    target.includeDriverInfo = Utils.findRequiredView(source, R.id.include_driverInfo, "field 'includeDriverInfo'");
    target.includeReceiverInfo = Utils.findRequiredView(source, R.id.include_receiverInfo, "field 'includeReceiverInfo'");
    target.includeFreight = Utils.findRequiredView(source, R.id.include_freight, "field 'includeFreight'");
    target.includeOrderNumber = Utils.findRequiredView(source, R.id.include_orderNumber, "field 'includeOrderNumber'");
    target.includeAgree = Utils.findRequiredView(source, R.id.include_agree, "field 'includeAgree'");
    target.includeSafe = Utils.findRequiredView(source, R.id.include_safe, "field 'includeSafe'");
    target.includeReceiveNote = Utils.findRequiredView(source, R.id.include_receiveNote, "field 'includeReceiveNote'");
    target.includeMyTalk = Utils.findRequiredView(source, R.id.include_my_talk, "field 'includeMyTalk'");
    // viewContent and viewBottom come from the rl_content and rl_bottom ids. viewBottom is cast to
    // LinearLayout despite its rl id, so the element with that id in the layout has to be a
    // LinearLayout.
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'viewContent'", RelativeLayout.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'viewBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards a second call: once target has been nulled at the end, calling unbind again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field lets the views be released while the activity object may still be
    // referenced. The list mirrors the constructor one for one.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtSeeNav = null;
    target.viewIconLine = null;
    target.txtCityFrom = null;
    target.txtAddressDetailFrom = null;
    target.txtCityTo = null;
    target.txtAddressDetailTo = null;
    target.txtDes = null;
    target.llDesView = null;
    target.txtGoodsName = null;
    target.txtKmOrWeight = null;
    target.txtGoodsMoney = null;
    target.txtSeeGoodsDetail = null;
    target.imgDriverPortrait = null;
    target.txtDriverName = null;
    target.txtDriverScore = null;
    target.txtDriverInfo = null;
    target.imgChat = null;
    target.imgCallTel = null;
    target.imgCallTelReceive = null;
    target.txtReceiverName = null;
    target.txtReceiverTel = null;
    target.txtAllFreightMoney = null;
    target.txtAlreadyPayMoney = null;
    target.txtSeeDetailMoney = null;
    target.llGoodsWeight = null;
    target.txtRealWeight = null;
    target.txtOrderNO = null;
    target.txtCopyOrderNO = null;
    target.txtOrderCreateTime = null;
    target.txtAgreeStatus = null;
    target.rlFillCarTime = null;
    target.txtFillCarTime = null;
    target.rlFinishTime = null;
    target.txtFinishTime = null;
    target.rlCancelTime = null;
    target.txtCancelTime = null;
    target.llReceiptContainer = null;
    target.btnCancelOrder = null;
    target.btnFillCarOk = null;
    target.btnPay = null;
    target.btnTalk = null;
    target.includeOrderTop = null;
    target.includeDriverInfo = null;
    target.includeReceiverInfo = null;
    target.includeFreight = null;
    target.includeOrderNumber = null;
    target.includeAgree = null;
    target.includeSafe = null;
    target.includeReceiveNote = null;
    target.includeMyTalk = null;
    target.viewContent = null;
    target.viewBottom = null;

    // Cleared last, so that the guard above trips on any later call.
    this.target = null;
  }
}
