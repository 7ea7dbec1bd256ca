/*
 * Binds the views of SourceDetailsShipperActivity's layout to the activity's fields and clears
 * them again. The constructor looks up each view by id in the given root and assigns it to the
 * matching target field. unbind later nulls every one of those fields and drops the target
 * reference. The constructor must run before the activity touches a bound field, and unbind may
 * run only once per binding.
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
 * The type parameter lets a subclass of the activity reuse this binding while the fields still
 * resolve against the activity's declared types.
 */
public class SourceDetailsShipperActivity_ViewBinding<T extends SourceDetailsShipperActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    @UiThread
    public SourceDetailsShipperActivity_ViewBinding (T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from source, and it casts the found view to the given class. A layout change
        // that removes or retypes a view therefore fails here, not later with a null.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
        // findRequiredView applies the same missing-id check but no cast, so these fields receive
        // a plain View.
        target.flTop = Utils.findRequiredView(source, R.id.fl_top, "field 'flTop'");
        target.txtTopTips = Utils.findRequiredViewAsType(source, R.id.txt_topTips, "field 'txtTopTips'", TextView.class);
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.txtSeeNav = Utils.findRequiredViewAsType(source, R.id.txt_seeNav, "field 'txtSeeNav'", TextView.class);
        target.imgIconFrom = Utils.findRequiredViewAsType(source, R.id.img_iconFrom, "field 'imgIconFrom'", ImageView.class);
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

        target.txtSpecialCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_specialCarNumber, "field 'txtSpecialCarNumber'", TextView.class);
        // The field name includeSpecialCar differs from its id include_specialCarNumber; the
        // quoted description follows the field, not the id.
        target.includeSpecialCar = Utils.findRequiredView(source, R.id.include_specialCarNumber, "field 'includeSpecialCar'");

        target.llDesView = Utils.findRequiredViewAsType(source, R.id.ll_desView, "field 'llDesView'", LinearLayout.class);

        target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_photoContainer, "field 'llPhotoContainer'", LinearLayout.class);
        target.llDriverContainer = Utils.findRequiredViewAsType(source, R.id.ll_driverContainer, "field 'llDriverContainer'", LinearLayout.class);
        target.includePhotos = Utils.findRequiredView(source, R.id.include_photos, "field 'includePhotos'");
        target.includeDrivers = Utils.findRequiredView(source, R.id.include_drivers, "field 'includeDrivers'");

        target.btnDownUpSource = Utils.findRequiredViewAsType(source, R.id.btn_downUpSource, "field 'btnDownUpSource'", TextView.class);
        target.btnCancelSource = Utils.findRequiredViewAsType(source, R.id.btn_cancelSource, "field 'btnCancelSource'", TextView.class);
        target.btnChangeToPublic = Utils.findRequiredViewAsType(source, R.id.btn_changeToPublic, "field 'btnChangeToPublic'", TextView.class);

        // This is the last of thirty required lookups, and unbind clears the same thirty fields.
        // Any view added here needs a matching null assignment there.
        target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");

    }

    @CallSuper
    @Override
    public void unbind () {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtRightText = null;
        target.flTop = null;
        target.txtTopTips = null;
        target.rlBottom = null;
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
        target.txtSpecialCarNumber = null;
        target.includeSpecialCar = null;
        target.llDesView = null;
        target.llPhotoContainer = null;
        target.llDriverContainer = null;
        target.includePhotos = null;
        target.includeDrivers = null;
        target.btnDownUpSource = null;
        target.btnCancelSource = null;
        target.btnChangeToPublic = null;
        target.viewContent = null;

        // Dropping the reference last releases the activity from this binding and arms the
        // double-unbind check above.
        this.target = null;
    }
}
