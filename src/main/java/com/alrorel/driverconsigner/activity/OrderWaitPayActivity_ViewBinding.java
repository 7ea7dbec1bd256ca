/*
 * Binds the views of OrderWaitPayActivity to its annotated fields. The constructor looks up each
 * view by resource ID in the given root and assigns it to the matching field, and unbind later
 * clears them all. The constructor must run before the activity touches any bound field, and
 * unbind can run only once per binding.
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
 * Generic over T so the binding also serves subclasses of the activity; it keeps the target only
 * so unbind can null its fields.
 */
public class OrderWaitPayActivity_ViewBinding<T extends OrderWaitPayActivity> implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Runs on the UI thread. An ID missing from source, or a view not of the requested class, makes
   * the lookup throw with the quoted field description, so a layout mismatch surfaces here rather
   * than as a null later.
   */
  @UiThread
  public OrderWaitPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtSeeNav = Utils.findRequiredViewAsType(source, R.id.txt_seeNav, "field 'txtSeeNav'", TextView.class);
    target.imgIconFrom = Utils.findRequiredViewAsType(source, R.id.img_iconFrom, "field 'imgIconFrom'", ImageView.class);
    // Fields declared as plain View use findRequiredView, which checks only that the view exists
    // and does no cast.
    target.viewIconLine = Utils.findRequiredView(source, R.id.view_iconLine, "field 'viewIconLine'");
    target.imgIconTo = Utils.findRequiredViewAsType(source, R.id.img_iconTo, "field 'imgIconTo'", ImageView.class);
    target.txtCityFrom = Utils.findRequiredViewAsType(source, R.id.txt_cityFrom, "field 'txtCityFrom'", TextView.class);
    target.txtAddressDetailFrom = Utils.findRequiredViewAsType(source, R.id.txt_addressDetailFrom, "field 'txtAddressDetailFrom'", TextView.class);
    target.txtCityTo = Utils.findRequiredViewAsType(source, R.id.txt_cityTo, "field 'txtCityTo'", TextView.class);
    target.txtAddressDetailTo = Utils.findRequiredViewAsType(source, R.id.txt_addressDetailTo, "field 'txtAddressDetailTo'", TextView.class);
    target.txtGoodsInfo = Utils.findRequiredViewAsType(source, R.id.txt_goodsInfo, "field 'txtGoodsInfo'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
    target.txtFreight = Utils.findRequiredViewAsType(source, R.id.txt_freight, "field 'txtFreight'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.llDesView = Utils.findRequiredViewAsType(source, R.id.ll_desView, "field 'llDesView'", LinearLayout.class);
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_photoContainer, "field 'llPhotoContainer'", LinearLayout.class);
    // The field name need not match the ID: img_podsi_portrait fills imgPortrait, and the
    // description string names the field.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtShipperName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
    target.txtShipperScore = Utils.findRequiredViewAsType(source, R.id.txt_shipperScore, "field 'txtShipperScore'", TextView.class);
    target.txtShipperCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgCallTel = Utils.findRequiredViewAsType(source, R.id.img_callTel, "field 'imgCallTel'", ImageView.class);
    target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_countDown, "field 'rlCountDown'", RelativeLayout.class);
    target.txtPayMoneyCountDown = Utils.findRequiredViewAsType(source, R.id.txt_payMoneyCountDown, "field 'txtPayMoneyCountDown'", TextView.class);
    target.includePhotos = Utils.findRequiredView(source, R.id.include_photos, "field 'includePhotos'");
    target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    // A txt_ layout ID is bound to a field typed View, so whatever view class the layout uses is
    // accepted.
    target.btnPayMoneyCancel = Utils.findRequiredView(source, R.id.txt_payMoneyCancel, "field 'btnPayMoneyCancel'");
    target.btnPayMoney = Utils.findRequiredView(source, R.id.txt_payMoney, "field 'btnPayMoney'");
  }

  /**
   * Drops every view reference held by the activity; the activity must not touch these fields
   * after this runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtSeeNav = null;
    target.imgIconFrom = null;
    target.viewIconLine = null;
    target.imgIconTo = null;
    target.txtCityFrom = null;
    target.txtAddressDetailFrom = null;
    target.txtCityTo = null;
    target.txtAddressDetailTo = null;
    target.txtGoodsInfo = null;
    target.txtCarInfo = null;
    target.txtFreight = null;
    target.txtDistance = null;
    target.txtDes = null;
    target.llDesView = null;
    target.llPhotoContainer = null;
    target.imgPortrait = null;
    target.txtShipperName = null;
    target.txtShipperScore = null;
    target.txtShipperCompanyName = null;
    target.imgChat = null;
    target.imgCallTel = null;
    target.rlCountDown = null;
    target.txtPayMoneyCountDown = null;
    target.includePhotos = null;
    target.viewContent = null;
    target.rlBottom = null;
    target.btnPayMoneyCancel = null;
    target.btnPayMoney = null;

    // Clearing target last is what makes the check above fail on a repeat call.
    this.target = null;
  }
}
