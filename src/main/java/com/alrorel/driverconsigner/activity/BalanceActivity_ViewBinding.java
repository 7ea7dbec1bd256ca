package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

/**
 * Connects the nine wallet-screen widgets to the fields of a BalanceActivity and releases them.
 * The constructor stores the target and fills each field from `source` by id, throwing if a
 * required view is missing or of the wrong type. `unbind` nulls the same nine fields, then the
 * target, so it can succeed only once per binding.
 */
public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BalanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        // The header's right-hand text view, which the activity labels "明细" and uses as a link.
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
        target.txtDoingGetMoney = Utils.findRequiredViewAsType(source, R.id.txt_doingGetMoney, "field 'txtDoingGetMoney'", TextView.class);
        target.txtHasGetMoney = Utils.findRequiredViewAsType(source, R.id.txt_hasGetMoney, "field 'txtHasGetMoney'", TextView.class);
        target.txtIllustrate = Utils.findRequiredViewAsType(source, R.id.txt_illustrate, "field 'txtIllustrate'", TextView.class);
        // The withdraw button, bound as a Button so the activity can attach its click listener.
        target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of `unbind`, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtRightText = null;
        target.imgBg = null;
        target.txtBalance = null;
        target.txtDoingGetMoney = null;
        target.txtHasGetMoney = null;
        target.txtIllustrate = null;
        target.btnWithdraw = null;

        // Releasing the activity reference marks this binding as spent.
        this.target = null;
    }
}
