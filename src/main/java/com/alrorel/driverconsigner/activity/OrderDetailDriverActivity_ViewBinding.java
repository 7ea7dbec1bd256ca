/*
 * Wires every view field of OrderDetailDriverActivity to the view with its id under source when
 * constructed; unbind sets the same fields back to null and forgets target. The constructor and
 * unbind list the same fields, so adding a binding means adding it to both. Lookups run in field
 * order, and the first id missing from the layout or view of the wrong class throws at
 * construction with the field's name in the message, leaving the later fields unset.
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
 * Generic over T, so a subclass of the activity can be bound through this same class.
 */
public class OrderDetailDriverActivity_ViewBinding<T extends OrderDetailDriverActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Must run on the main thread, as marked; source is the root under which every id below is
   * searched.
   */
  @UiThread
  public OrderDetailDriverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // img_back and txt_headTitle are the same ids that both order-list screens' bindings use.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // txtRightText, txtSeeNav and every other TextView lookup fail at construction unless their
    // element is a TextView or a subclass of it.
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtSeeNav = Utils.findRequiredViewAsType(source, R.id.txt_seeNav, "field 'txtSeeNav'", TextView.class);
    // Unlike findRequiredViewAsType, findRequiredView checks no class, so viewIconLine and the
    // other fields filled this way hold only a View.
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
    // The field name and the id differ here (img_podsi_portrait), so search the layout by the id,
    // not the field name; the view there must be a SimpleDraweeView.
    target.imgShipperPortrait = Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgShipperPortrait'", SimpleDraweeView.class);
    target.txtShipperName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
    target.txtShipperScore = Utils.findRequiredViewAsType(source, R.id.txt_shipperScore, "field 'txtShipperScore'", TextView.class);
    target.txtShipperCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgCallTel = Utils.findRequiredViewAsType(source, R.id.img_callTel, "field 'imgCallTel'", ImageView.class);
    target.imgCallTelReceive = Utils.findRequiredViewAsType(source, R.id.img_callTelReceive, "field 'imgCallTelReceive'", ImageView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txt_receiverName, "field 'txtReceiverName'", TextView.class);
    target.txtReceiverTel = Utils.findRequiredViewAsType(source, R.id.txt_receiverTel, "field 'txtReceiverTel'", TextView.class);
    target.txtAllFreightMoney = Utils.findRequiredViewAsType(source, R.id.txt_allFreightMoney, "field 'txtAllFreightMoney'", TextView.class);
    target.txtAlreadyPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_alreadyPayMoney, "field 'txtAlreadyPayMoney'", TextView.class);
    target.txtSeeDetailMoney = Utils.findRequiredViewAsType(source, R.id.txt_seeDetailMoney, "field 'txtSeeDetailMoney'", TextView.class);
    // A plain View lookup, so the element with ll_goodsWeight may be any view class despite its
    // prefix.
    target.llGoodsWeight = Utils.findRequiredView(source, R.id.ll_goodsWeight, "field 'llGoodsWeight'");
    target.txtRealWeight = Utils.findRequiredViewAsType(source, R.id.txt_realWeight, "field 'txtRealWeight'", TextView.class);
    target.txtOrderNO = Utils.findRequiredViewAsType(source, R.id.txt_orderNO, "field 'txtOrderNO'", TextView.class);
    target.txtCopyOrderNO = Utils.findRequiredViewAsType(source, R.id.txt_copyOrderNO, "field 'txtCopyOrderNO'", TextView.class);
    target.txtOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_orderCreateTime, "field 'txtOrderCreateTime'", TextView.class);
    target.txtAgreeStatus = Utils.findRequiredViewAsType(source, R.id.txt_agreeStatus, "field 'txtAgreeStatus'", TextView.class);
    // The fill-car, finish and cancel rows are bound as plain View, separately from
    // txtFillCarTime, txtFinishTime and txtCancelTime.
    target.rlFillCarTime = Utils.findRequiredView(source, R.id.rl_fillCarTime, "field 'rlFillCarTime'");
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_fillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.rlFinishTime = Utils.findRequiredView(source, R.id.rl_finishTime, "field 'rlFinishTime'");
    target.txtFinishTime = Utils.findRequiredViewAsType(source, R.id.txt_finishTime, "field 'txtFinishTime'", TextView.class);
    target.rlCancelTime = Utils.findRequiredView(source, R.id.rl_cancelTime, "field 'rlCancelTime'");
    target.txtCancelTime = Utils.findRequiredViewAsType(source, R.id.txt_cancelTime, "field 'txtCancelTime'", TextView.class);
    // llReceiptContainer is bound to the ll_photoContainer id, so renaming either one must keep
    // this pairing.
    target.llReceiptContainer = Utils.findRequiredViewAsType(source, R.id.ll_photoContainer, "field 'llReceiptContainer'", LinearLayout.class);
    target.txtTalkContent = Utils.findRequiredViewAsType(source, R.id.txt_talkContent, "field 'txtTalkContent'", TextView.class);
    // Both pay fields use txt_ ids and are typed TextView, so their layout elements must be
    // TextView-compatible despite the btn prefix of the fields.
    target.btnPayMoneyCancel = Utils.findRequiredViewAsType(source, R.id.txt_payMoneyCancel, "field 'btnPayMoneyCancel'", TextView.class);
    target.btnPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'btnPayMoney'", TextView.class);
    target.txtPayMoneyCountDown = Utils.findRequiredViewAsType(source, R.id.txt_payMoneyCountDown, "field 'txtPayMoneyCountDown'", TextView.class);
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    target.btnUploadReceipt = Utils.findRequiredViewAsType(source, R.id.btn_uploadReceipt, "field 'btnUploadReceipt'", TextView.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrder, "field 'btnCancelOrder'", TextView.class);
    target.btnIncome = Utils.findRequiredViewAsType(source, R.id.btn_income, "field 'btnIncome'", TextView.class);
    target.btnFillCarOk = Utils.findRequiredViewAsType(source, R.id.btn_fillCarOk, "field 'btnFillCarOk'", TextView.class);
    // The nine include fields, from includeOrderTop to includeTalk, are plain View lookups by
    // their include_ ids.
    target.includeOrderTop = Utils.findRequiredView(source, R.id.include_orderTop, "field 'includeOrderTop'");
    target.includeShipperInfo = Utils.findRequiredView(source, R.id.include_shipperInfo, "field 'includeShipperInfo'");
    target.includeReceiverInfo = Utils.findRequiredView(source, R.id.include_receiverInfo, "field 'includeReceiverInfo'");
    target.includeFreight = Utils.findRequiredView(source, R.id.include_freight, "field 'includeFreight'");
    target.includeOrderNumber = Utils.findRequiredView(source, R.id.include_orderNumber, "field 'includeOrderNumber'");
    target.includeAgree = Utils.findRequiredView(source, R.id.include_agree, "field 'includeAgree'");
    target.includeSafe = Utils.findRequiredView(source, R.id.include_safe, "field 'includeSafe'");
    target.includeReceiveNote = Utils.findRequiredView(source, R.id.include_receiveNote, "field 'includeReceiveNote'");
    target.includeTalk = Utils.findRequiredView(source, R.id.include_talk, "field 'includeTalk'");
    // viewContent requires a RelativeLayout at rl_content.
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'viewContent'", RelativeLayout.class);
    // viewBottom requires a LinearLayout even though its id starts with rl_; a RelativeLayout
    // there would fail the class check and throw.
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'viewBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a second call throws and leaves the activity
    // unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields in the same order they were bound; afterwards the activity holds no view
    // from this layout through these fields.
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
    target.imgShipperPortrait = null;
    target.txtShipperName = null;
    target.txtShipperScore = null;
    target.txtShipperCompanyName = null;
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
    target.txtTalkContent = null;
    target.btnPayMoneyCancel = null;
    target.btnPayMoney = null;
    target.txtPayMoneyCountDown = null;
    target.btnTalk = null;
    target.btnUploadReceipt = null;
    target.btnCancelOrder = null;
    target.btnIncome = null;
    target.btnFillCarOk = null;
    target.includeOrderTop = null;
    target.includeShipperInfo = null;
    target.includeReceiverInfo = null;
    target.includeFreight = null;
    target.includeOrderNumber = null;
    target.includeAgree = null;
    target.includeSafe = null;
    target.includeReceiveNote = null;
    target.includeTalk = null;
    target.viewContent = null;
    // Last field reset, matching the final binding in the constructor; a new field left out here
    // would keep its view after unbind.
    target.viewBottom = null;

    // Clearing target last makes any later unbind hit the null check above.
    this.target = null;
  }
}
