/*
 * Connects the preview activity's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type, and assigns the view to the matching field
 * on target. unbind sets every one of those fields back to null and may run only once per binding.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

/**
 * The type bound T lets a subclass of the activity use this same binding for its inherited fields.
 */
public class OrderPublishPreviewActivity_ViewBinding<T extends OrderPublishPreviewActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public OrderPublishPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the lookup fails.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsPrice = Utils.findRequiredViewAsType(source, R.id.txt_goodsPrice, "field 'txtGoodsPrice'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtFillCarAddress = Utils.findRequiredViewAsType(source, R.id.txt_fillCarAddress, "field 'txtFillCarAddress'", TextView.class);
    target.txtDischargeAddress = Utils.findRequiredViewAsType(source, R.id.txt_dischargeAddress, "field 'txtDischargeAddress'", TextView.class);
    target.txtReceiveName = Utils.findRequiredViewAsType(source, R.id.txt_receiveName, "field 'txtReceiveName'", TextView.class);
    target.llReceivePersonView = Utils.findRequiredViewAsType(source, R.id.ll_receivePersonView, "field 'llReceivePersonView'", LinearLayout.class);
    target.txtReceivePhone = Utils.findRequiredViewAsType(source, R.id.txt_receivePhone, "field 'txtReceivePhone'", TextView.class);
    target.llReceivePhoneView = Utils.findRequiredViewAsType(source, R.id.ll_receivePhoneView, "field 'llReceivePhoneView'", LinearLayout.class);
    target.txtCarWeight = Utils.findRequiredViewAsType(source, R.id.txt_carWeight, "field 'txtCarWeight'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.llSpecialCarView = Utils.findRequiredViewAsType(source, R.id.ll_specialCarView, "field 'llSpecialCarView'", LinearLayout.class);
    target.llSpecialCarContainer = Utils.findRequiredViewAsType(source, R.id.ll_specialCarContainer, "field 'llSpecialCarContainer'", LinearLayout.class);
    // The field txtPublish pairs with the id txt_publish2; renaming either side must keep this
    // pairing.
    target.txtPublish = Utils.findRequiredViewAsType(source, R.id.txt_publish2, "field 'txtPublish'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.txtSeeAgreement = Utils.findRequiredViewAsType(source, R.id.txt_seeAgreement, "field 'txtSeeAgreement'", TextView.class);
    target.txtSafe = Utils.findRequiredViewAsType(source, R.id.txt_safe, "field 'txtSafe'", TextView.class);
    target.txtSafe2 = Utils.findRequiredViewAsType(source, R.id.txt_safe2, "field 'txtSafe2'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the check above.
    this.target = null;

    // Drops the activity's references to these views; after this point, code in the activity that
    // reads them gets null.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtGoodsType = null;
    target.txtGoodsPrice = null;
    target.txtCarType = null;
    target.txtFillCarAddress = null;
    target.txtDischargeAddress = null;
    target.txtReceiveName = null;
    target.llReceivePersonView = null;
    target.txtReceivePhone = null;
    target.llReceivePhoneView = null;
    target.txtCarWeight = null;
    target.txtCarNumber = null;
    target.txtDes = null;
    target.llSpecialCarView = null;
    target.llSpecialCarContainer = null;
    target.txtPublish = null;
    target.llBottom = null;
    target.txtSeeAgreement = null;
    target.txtSafe = null;
    target.txtSafe2 = null;
  }
}
