/*
 * Connects MineDriverFragment's annotated fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id in the source view and assigns the result
 * straight to the fragment's package-private field, casting where the field has a narrower type.
 * unbind sets every one of those fields back to null. The binding can only be built once the
 * layout exists, and unbind may run only once per binding.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.NotifyingScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over the fragment type, so a subclass of MineDriverFragment can be bound with the same
 * code.
 */
public class MineDriverFragment_ViewBinding<T extends MineDriverFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind clears it, and the null check in unbind uses it to detect a
     * second call.
     */
    protected T target;

    /**
     * Runs on the UI thread. The quoted field names only appear in the exception that Butter
     * Knife's required-view lookups throw when an id is missing from source.
     */
    @UiThread
    public MineDriverFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Plain View fields use findRequiredView, which does no cast. Typed fields use the AsType
        // variant, which also fails if the view found is of another class.
        target.layoutHead = Utils.findRequiredView(source, R.id.view_head, "field 'layoutHead'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NotifyingScrollView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_podsi_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
        target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driverName, "field 'txtDriverName'", TextView.class);
        target.txtDriverCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_driverCarInfo, "field 'txtDriverCarInfo'", TextView.class);
        target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txtSetting'", TextView.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
        target.txtCouponNum = Utils.findRequiredViewAsType(source, R.id.txt_couponNum, "field 'txtCouponNum'", TextView.class);
        target.txtIntegral = Utils.findRequiredViewAsType(source, R.id.txt_integral, "field 'txtIntegral'", TextView.class);
        target.txtAllOrder = Utils.findRequiredViewAsType(source, R.id.txt_allOrder, "field 'txtAllOrder'", TextView.class);
        target.txtBadgeDoing = Utils.findRequiredViewAsType(source, R.id.txt_badgeDoing, "field 'txtBadgeDoing'", TextView.class);
        target.txtBadgeTalk = Utils.findRequiredViewAsType(source, R.id.txt_badgeTalk, "field 'txtBadgeTalk'", TextView.class);
        target.txtBadgePay = Utils.findRequiredViewAsType(source, R.id.txt_badgePay, "field 'txtBadgePay'", TextView.class);
        target.llBalance = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance'");
        target.llCoupon = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
        target.orderIndex1 = Utils.findRequiredView(source, R.id.ll_orderIndex1, "field 'orderIndex1'");
        target.orderIndex2 = Utils.findRequiredView(source, R.id.ll_orderIndex2, "field 'orderIndex2'");
        target.orderIndex3 = Utils.findRequiredView(source, R.id.ll_orderIndex3, "field 'orderIndex3'");
        target.orderIndex4 = Utils.findRequiredView(source, R.id.ll_orderIndex4, "field 'orderIndex4'");
        target.rlHelpAndService = Utils.findRequiredView(source, R.id.rl_helpAndService, "field 'rlHelpAndService'");
        target.rlFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
        target.rlMineTalk = Utils.findRequiredView(source, R.id.rl_mineTalk, "field 'rlMineTalk'");
        target.rlInvite = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite'");
        target.rlQR = Utils.findRequiredView(source, R.id.rl_QR, "field 'rlQR'");
        target.llIntegral = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral'");
        target.llOrderDoing = Utils.findRequiredView(source, R.id.ll_orderDoing, "field 'llOrderDoing'");
        target.rlOrderDoing = Utils.findRequiredViewAsType(source, R.id.rl_orderDoing, "field 'rlOrderDoing'", RelativeLayout.class);
        target.txtOrderDoingNumber = Utils.findRequiredViewAsType(source, R.id.txt_orderDoingNumber, "field 'txtOrderDoingNumber'", TextView.class);
        target.imgOrderArrow = Utils.findRequiredViewAsType(source, R.id.img_orderArrow, "field 'imgOrderArrow'", ImageView.class);
        target.llOrderDoingContainer = Utils.findRequiredViewAsType(source, R.id.ll_orderDoingContainer, "field 'llOrderDoingContainer'", LinearLayout.class);
    }

    /**
     * Drops every view reference so the fragment no longer holds a destroyed view hierarchy.
     * Subclasses that override it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutHead = null;
        target.scrollView = null;
        target.txtHeadTitle = null;
        target.txtRightText = null;
        target.swipeRefreshLayout = null;
        target.imgPortrait = null;
        target.txtDriverName = null;
        target.txtDriverCarInfo = null;
        target.txtSetting = null;
        target.txtBalance = null;
        target.txtCouponNum = null;
        target.txtIntegral = null;
        target.txtAllOrder = null;
        target.txtBadgeDoing = null;
        target.txtBadgeTalk = null;
        target.txtBadgePay = null;
        target.llBalance = null;
        target.llCoupon = null;
        target.orderIndex1 = null;
        target.orderIndex2 = null;
        target.orderIndex3 = null;
        target.orderIndex4 = null;
        target.rlHelpAndService = null;
        target.rlFeedback = null;
        target.rlMineTalk = null;
        target.rlInvite = null;
        target.rlQR = null;
        target.llIntegral = null;
        target.llOrderDoing = null;
        target.rlOrderDoing = null;
        target.txtOrderDoingNumber = null;
        target.imgOrderArrow = null;
        target.llOrderDoingContainer = null;

        // Clearing the target last is what makes the guard above fire on a repeat call.
        this.target = null;
    }
}
