/*
 * Connects each view field of OrderMoneyDetailActivity to its view in the source hierarchy by
 * resource ID, and unbind later clears those fields. findRequiredViewAsType fails at bind time if
 * an ID is missing or its view is not of the named class, and the message quotes the field name,
 * so layout and field types must agree. The binding holds the activity until unbind, which can run
 * only once.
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

public class OrderMoneyDetailActivity_ViewBinding<T extends OrderMoneyDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderMoneyDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtMoneyAll = Utils.findRequiredViewAsType(source, R.id.txt_moneyAll, "field 'txtMoneyAll'", TextView.class);
        target.txtMoneyPay = Utils.findRequiredViewAsType(source, R.id.txt_moneyPay, "field 'txtMoneyPay'", TextView.class);
        // llTopView is declared as View, so it is looked up without a type check.
        target.llTopView = Utils.findRequiredView(source, R.id.ll_topView, "field 'llTopView'");
        target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
        target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
        target.txtDetailTitle = Utils.findRequiredViewAsType(source, R.id.txt_detailTitle, "field 'txtDetailTitle'", TextView.class);
        target.llMoneyDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_moneyDetailContainer, "field 'llMoneyDetailContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtMoneyAll = null;
        target.txtMoneyPay = null;
        target.llTopView = null;
        target.rlWeight = null;
        target.txtGoodsWeight = null;
        target.txtDetailTitle = null;
        target.llMoneyDetailContainer = null;

        // Dropping the reference releases the activity and marks this binding as spent.
        this.target = null;
    }
}
