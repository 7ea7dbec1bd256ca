/*
 * Wires SourceDetailsDriverActivity's view fields to the views of its content layout and clears
 * them again. The constructor resolves every id against source and writes each result straight
 * into the target's fields. unbind sets those same fields to null and then forgets the target. The
 * activity's listeners and fillData use these fields without null checks, so they rely on the
 * constructor having run.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SourceDetailsDriverActivity_ViewBinding<T extends SourceDetailsDriverActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how unbind detects
   * a repeated call.
   */
  protected T target;

  @UiThread
  public SourceDetailsDriverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups throw when the id is missing under source or the view found is not of the
    // requested class, naming the quoted field in the message, so a layout change fails here
    // rather than later.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtSeeNav = Utils.findRequiredViewAsType(source, R.id.txt_seeNav, "field 'txtSeeNav'", TextView.class);
    target.imgIconFrom = Utils.findRequiredViewAsType(source, R.id.img_iconFrom, "field 'imgIconFrom'", ImageView.class);
    // Fields declared as plain View use the untyped lookup, which still requires the id to exist
    // but skips the class check.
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
    // The portrait field is bound to the img_podsi_portrait id, not an id matching its own name,
    // so a layout edit must keep that id.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    target.txtShipperName = Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
    target.txtShipperScore = Utils.findRequiredViewAsType(source, R.id.txt_shipperScore, "field 'txtShipperScore'", TextView.class);
    target.txtShipperCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgCallTel = Utils.findRequiredViewAsType(source, R.id.img_callTel, "field 'imgCallTel'", ImageView.class);
    // llBottomView, btnAskService, includePhotos and viewContent are also plain View fields; the
    // activity only toggles their visibility or sets click listeners on them, which View supports.
    target.llBottomView = Utils.findRequiredView(source, R.id.ll_bottomView, "field 'llBottomView'");
    target.btnAskService = Utils.findRequiredView(source, R.id.btn_askService, "field 'btnAskService'");
    target.btnPayServiceMoney = Utils.findRequiredViewAsType(source, R.id.btn_payServiceMoney, "field 'btnPayServiceMoney'", Button.class);
    target.txtDoingTips = Utils.findRequiredViewAsType(source, R.id.txt_doingTips, "field 'txtDoingTips'", TextView.class);
    target.includePhotos = Utils.findRequiredView(source, R.id.include_photos, "field 'includePhotos'");
    target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of silently nulling fields on a target that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here; a field added to the constructor must
    // also be added to this list, or the activity keeps a reference to its old view.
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
    target.llBottomView = null;
    target.btnAskService = null;
    target.btnPayServiceMoney = null;
    target.txtDoingTips = null;
    target.includePhotos = null;
    target.viewContent = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
