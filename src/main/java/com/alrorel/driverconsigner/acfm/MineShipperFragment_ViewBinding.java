/*
 * Connects MineShipperFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each view by id inside source and stores it on the target
 * fragment. unbind sets every one of those fields, and the held target, back to null. An instance
 * is single use: a second unbind throws.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.NotifyingScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineShipperFragment_ViewBinding<T extends MineShipperFragment> implements Unbinder {
	/**
	 * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
	 * is detected.
	 */
	protected T target;

	@UiThread public MineShipperFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredView fails with the quoted field description when the id is not in source.
		// The AsType variants also check the view against the given class, so a layout view of
		// another type fails here rather than at first use.
		target.layoutHead = Utils.findRequiredView(source, R.id.view_head, "field 'layoutHead'");
		target.scrollView =
				Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NotifyingScrollView.class);
		target.txtHeadTitle =
				Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
		target.txtRightText =
				Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
		target.swipeRefreshLayout =
				Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
						SwipeRefreshLayout.class);
		target.imgPortrait =
				Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgPortrait'",
						SimpleDraweeView.class);
		target.txtShipperName =
				Utils.findRequiredViewAsType(source, R.id.txt_shipperName, "field 'txtShipperName'", TextView.class);
		target.txtShipperCompanyName =
				Utils.findRequiredViewAsType(source, R.id.txt_shipperCompanyName, "field 'txtShipperCompanyName'",
						TextView.class);
		target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txtSetting'", TextView.class);
		target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
		target.txtCouponNum =
				Utils.findRequiredViewAsType(source, R.id.txt_couponNum, "field 'txtCouponNum'", TextView.class);
		target.txtIntegral =
				Utils.findRequiredViewAsType(source, R.id.txt_integral, "field 'txtIntegral'", TextView.class);
		target.txtAllOrder =
				Utils.findRequiredViewAsType(source, R.id.txt_allOrder, "field 'txtAllOrder'", TextView.class);
		target.llCoupon = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
		target.llIntegral = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral'");
		target.orderIndex1 = Utils.findRequiredView(source, R.id.ll_orderIndex1, "field 'orderIndex1'");
		target.orderIndex2 = Utils.findRequiredView(source, R.id.ll_orderIndex2, "field 'orderIndex2'");
		target.orderIndex3 = Utils.findRequiredView(source, R.id.ll_orderIndex3, "field 'orderIndex3'");
		target.orderIndex4 = Utils.findRequiredView(source, R.id.ll_orderIndex4, "field 'orderIndex4'");
		target.llBalance = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance'");
		target.rlHelpAndService =
				Utils.findRequiredView(source, R.id.rl_helpAndService, "field 'rlHelpAndService'");
		target.rlFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
		target.rlMineTalk = Utils.findRequiredView(source, R.id.rl_mineTalk, "field 'rlMineTalk'");
		target.rlInvite = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite'");
		target.rlQR = Utils.findRequiredView(source, R.id.rl_QR, "field 'rlQR'");
		target.txtBadgeDoing =
				Utils.findRequiredViewAsType(source, R.id.txt_badgeDoing, "field 'txtBadgeDoing'", TextView.class);
		target.txtBadgeTalk =
				Utils.findRequiredViewAsType(source, R.id.txt_badgeTalk, "field 'txtBadgeTalk'", TextView.class);
	}

	@Override @CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this, fragment code that touches these fields sees null, which is why the refresh
		// callbacks in MineShipperFragment check swipeRefreshLayout first.
		target.layoutHead = null;
		target.scrollView = null;
		target.txtHeadTitle = null;
		target.txtRightText = null;
		target.swipeRefreshLayout = null;
		target.imgPortrait = null;
		target.txtShipperName = null;
		target.txtShipperCompanyName = null;
		target.txtSetting = null;
		target.txtBalance = null;
		target.txtCouponNum = null;
		target.txtIntegral = null;
		target.txtAllOrder = null;
		target.llCoupon = null;
		target.llIntegral = null;
		target.orderIndex1 = null;
		target.orderIndex2 = null;
		target.orderIndex3 = null;
		target.orderIndex4 = null;
		target.llBalance = null;
		target.rlHelpAndService = null;
		target.rlFeedback = null;
		target.rlMineTalk = null;
		target.rlInvite = null;
		target.rlQR = null;
		target.txtBadgeDoing = null;
		target.txtBadgeTalk = null;

		// Clearing target marks the binding as released for the check at the top.
		this.target = null;
	}
}
