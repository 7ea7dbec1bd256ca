/*
 * Binds the payment result screen's views to its activity's fields and clears them again. The
 * constructor looks up each view id in the source view and assigns it to the matching target
 * field, failing if a view is missing or of the wrong type. Unbind nulls every field and then the
 * target, so bindings can be cleared only once.
 */
package com.alrorel.driverdev.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driver.R;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  protected T target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_info2, "field 'txtInfo2'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'txtPayMoney'", TextView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.llPayResult = Utils.findRequiredView(source, R.id.ll_payResult, "field 'llPayResult'");
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgStatus = null;
    target.txtInfo = null;
    target.txtInfo2 = null;
    target.txtPayMoney = null;
    target.llPayResult = null;
    target.btnOk = null;

    this.target = null;
  }
}
