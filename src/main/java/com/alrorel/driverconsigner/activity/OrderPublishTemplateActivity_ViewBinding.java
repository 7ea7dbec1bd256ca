/*
 * Wires the views of the publish-template screen into fields of an OrderPublishTemplateActivity
 * and later clears them. The constructor looks up each view in the given root by resource id and
 * stores it in the matching activity field. unbind must run at most once, after the constructor,
 * and nulls every field it set. A second call fails on the cleared target.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.MyGridView;

/**
 * Keeps the activity reference from construction until unbind. The type bound lets a subclass of
 * the activity reuse these bindings.
 */
public class OrderPublishTemplateActivity_ViewBinding<T extends OrderPublishTemplateActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * The source view must already hold the activity's inflated layout, because every lookup below
   * is required rather than optional.
   */
  @UiThread
  public OrderPublishTemplateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted field name only serves to name the field in the error raised when a required
    // view is missing or has another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // This lookup has no type argument, so the field receives a plain View. The same holds for
    // rlSetOften below.
    target.llInner = Utils.findRequiredView(source, R.id.ll_inner, "field 'llInner'");
    target.llSelectLine = Utils.findRequiredViewAsType(source, R.id.ll_selectLine, "field 'llSelectLine'", LinearLayout.class);
    // The resource ids here do not follow the field names. txt_fillCarAddress feeds the "From"
    // field and txt_dischargeAddress feeds the "To" field, so renaming either side means editing
    // both.
    target.txtFillCarAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_fillCarAddress, "field 'txtFillCarAddressFrom'", TextView.class);
    target.txtFillCarAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_dischargeAddress, "field 'txtFillCarAddressTo'", TextView.class);
    // The receive name and phone ids are fetched as TextView, so those fields see only the
    // TextView API even if the layout holds edit fields.
    target.editReceiveName = Utils.findRequiredViewAsType(source, R.id.edit_receiveName, "field 'editReceiveName'", TextView.class);
    target.editReceivePhone = Utils.findRequiredViewAsType(source, R.id.edit_receivePhone, "field 'editReceivePhone'", TextView.class);
    target.txtCarLine = Utils.findRequiredViewAsType(source, R.id.txt_carLine, "field 'txtCarLine'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.editCarWeight = Utils.findRequiredViewAsType(source, R.id.edit_carWeight, "field 'editCarWeight'", EditText.class);
    target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.edit_carNumber, "field 'editCarNumber'", EditText.class);
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.rlSetOften = Utils.findRequiredView(source, R.id.rl_setOften, "field 'rlSetOften'");
    target.imgOftenSource = Utils.findRequiredViewAsType(source, R.id.img_oftenSource, "field 'imgOftenSource'", ImageView.class);
    target.llSelectSpecialCar = Utils.findRequiredViewAsType(source, R.id.ll_selectSpecialCar, "field 'llSelectSpecialCar'", LinearLayout.class);
    target.txtSpecialCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_specialCarNumber, "field 'txtSpecialCarNumber'", TextView.class);
    // The publish control is bound from the txt_publish id as a TextView, despite the btn prefix
    // on the field.
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.txt_publish, "field 'btnPublish'", TextView.class);
    target.txtSpecialCarTxt = Utils.findRequiredViewAsType(source, R.id.txt_specialCarTxt, "field 'txtSpecialCarTxt'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields and the target are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a repeated unbind fail loudly instead of silently nulling fields on a stale
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views, so the activity no longer holds the layout after
    // unbinding.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.scrollView = null;
    target.llInner = null;
    target.llSelectLine = null;
    target.txtFillCarAddressFrom = null;
    target.txtFillCarAddressTo = null;
    target.editReceiveName = null;
    target.editReceivePhone = null;
    target.txtCarLine = null;
    target.txtGoodsType = null;
    target.txtCarType = null;
    target.editCarWeight = null;
    target.editCarNumber = null;
    target.editDes = null;
    target.rlSetOften = null;
    target.imgOftenSource = null;
    target.llSelectSpecialCar = null;
    target.txtSpecialCarNumber = null;
    target.btnPublish = null;
    target.txtSpecialCarTxt = null;
    target.gridView = null;
    target.llBottom = null;

    // Clearing the target last is what makes the guard above trip on any later call.
    this.target = null;
  }
}
