/*
 * Connects each view field of WXPayEntryActivity to its view in the layout by id when constructed,
 * and sets them all back to null in unbind. The constructor must run on the UI thread after the
 * layout exists.
 */
package com.alrorel.consignerdev.wxapi;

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
	protected T target;

	@UiThread
	public WXPayEntryActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from source or the view has another type, naming
		// the field in the message.
		target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
		target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
		target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
		target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
		target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_info2, "field 'txtInfo2'", TextView.class);
		target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_payMoney, "field 'txtPayMoney'", TextView.class);
		// llPayResult is declared as a plain View, so no type cast is needed.
		target.llPayResult = Utils.findRequiredView(source, R.id.ll_payResult, "field 'llPayResult'");
		target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, since the first one clears target.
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
