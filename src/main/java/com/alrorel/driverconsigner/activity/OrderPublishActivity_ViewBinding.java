/*
 * Connects every view field of OrderPublishActivity to a view in the source hierarchy by resource
 * ID. The fields cover the header and the scrolling form with its from and to address rows and
 * receiver fields. They also cover the goods and car type pickers, the weight, car count,
 * description and price inputs, the special-car selector, a grid and the bottom bar with the
 * publish control. Each typed lookup fails at bind time when the ID is absent or the view is not
 * of the given class, so the layout must match these types. unbind sets the same fields back to
 * null and may be called only once.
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

public class OrderPublishActivity_ViewBinding<T extends OrderPublishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderPublishActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Fields bound with findRequiredView are declared as plain View in the activity and get no
        // cast check.
        target.llInner = Utils.findRequiredView(source, R.id.ll_inner, "field 'llInner'");
        target.llInputFrom = Utils.findRequiredView(source, R.id.ll_inputFrom, "field 'llInputFrom'");
        target.llInputTo = Utils.findRequiredView(source, R.id.ll_inputTo, "field 'llInputTo'");
        // Field names and IDs differ here: txtFillCarAddressFrom takes txt_fillCarAddress and
        // txtFillCarAddressTo takes txt_dischargeAddress, so search by ID when tracing the layout.
        target.txtFillCarAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_fillCarAddress, "field 'txtFillCarAddressFrom'", TextView.class);
        target.txtFillCarAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_dischargeAddress, "field 'txtFillCarAddressTo'", TextView.class);
        // Despite the edit prefix, these two are bound as TextView, so the layout views need only
        // be a TextView or a subclass such as EditText.
        target.editReceiveName = Utils.findRequiredViewAsType(source, R.id.edit_receiveName, "field 'editReceiveName'", TextView.class);
        target.editReceivePhone = Utils.findRequiredViewAsType(source, R.id.edit_receivePhone, "field 'editReceivePhone'", TextView.class);
        target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
        target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
        target.editCarWeight = Utils.findRequiredViewAsType(source, R.id.edit_carWeight, "field 'editCarWeight'", EditText.class);
        target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.edit_carNumber, "field 'editCarNumber'", EditText.class);
        target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
        target.editInputPrice = Utils.findRequiredViewAsType(source, R.id.edit_inputPrice, "field 'editInputPrice'", EditText.class);
        target.txtPriceType = Utils.findRequiredViewAsType(source, R.id.txt_priceType, "field 'txtPriceType'", TextView.class);
        target.rlSetOften = Utils.findRequiredView(source, R.id.rl_setOften, "field 'rlSetOften'");
        target.imgOftenSource = Utils.findRequiredViewAsType(source, R.id.img_oftenSource, "field 'imgOftenSource'", ImageView.class);
        target.llSelectGoodsType = Utils.findRequiredView(source, R.id.ll_selectGoodsType, "field 'llSelectGoodsType'");
        target.llSelectCarType = Utils.findRequiredView(source, R.id.ll_selectCarType, "field 'llSelectCarType'");
        // Unlike the other ll_ rows, which are bound as View, this one must be a LinearLayout.
        target.llSelectSpecialCar = Utils.findRequiredViewAsType(source, R.id.ll_selectSpecialCar, "field 'llSelectSpecialCar'", LinearLayout.class);
        target.txtSpecialCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_specialCarNumber, "field 'txtSpecialCarNumber'", TextView.class);
        // btnPublish is bound to txt_publish and typed TextView, so the publish control in the
        // layout can be any TextView.
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.txt_publish, "field 'btnPublish'", TextView.class);
        target.txtSpecialCarTxt = Utils.findRequiredViewAsType(source, R.id.txt_specialCarTxt, "field 'txtSpecialCarTxt'", TextView.class);
        // The grid must be the app's own MyGridView, not a plain GridView.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.scrollView = null;
        target.llInner = null;
        target.llInputFrom = null;
        target.llInputTo = null;
        target.txtFillCarAddressFrom = null;
        target.txtFillCarAddressTo = null;
        target.editReceiveName = null;
        target.editReceivePhone = null;
        target.txtGoodsType = null;
        target.txtCarType = null;
        target.editCarWeight = null;
        target.editCarNumber = null;
        target.editDes = null;
        target.editInputPrice = null;
        target.txtPriceType = null;
        target.rlSetOften = null;
        target.imgOftenSource = null;
        target.llSelectGoodsType = null;
        target.llSelectCarType = null;
        target.llSelectSpecialCar = null;
        target.txtSpecialCarNumber = null;
        target.btnPublish = null;
        target.txtSpecialCarTxt = null;
        target.gridView = null;
        target.llBottom = null;

        // Releasing the activity reference ends this binding, and the null check above relies on
        // it.
        this.target = null;
    }
}
