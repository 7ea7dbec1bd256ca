/*
 * Binds the widgets of the driver-verification form, with its vehicle type, length and weight
 * inputs and four photo slots, into fields of the target activity, then clears them again. The
 * constructor looks up each view by id under `source` and stores it in the matching field.
 * ButterKnife's `findRequired…` helpers throw if a view is absent or has the wrong type. `unbind`
 * reverses the work once: it nulls every field and drops the target, so a second call fails.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class AuthDriverActivity2_ViewBinding<T extends AuthDriverActivity2> implements Unbinder {
    protected T target;

    @UiThread
    public AuthDriverActivity2_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        // Looked up without a type, so the field is a plain View and any widget with this id is
        // accepted; the car-length picker below is bound the same way.
        target.btnChooseCarType = Utils.findRequiredView(source, R.id.btn_chooseCarType, "field 'btnChooseCarType'");
        target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
        target.btnChooseCarLength = Utils.findRequiredView(source, R.id.btn_chooseCarLength, "field 'btnChooseCarLength'");
        target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
        target.editCarWeight = Utils.findRequiredViewAsType(source, R.id.edit_carWeight, "field 'editCarWeight'", EditText.class);
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
        target.imgDriverCard = Utils.findRequiredViewAsType(source, R.id.img_driverCard, "field 'imgDriverCard'", ImageView.class);
        target.imgDriverLicense = Utils.findRequiredViewAsType(source, R.id.img_driverLicense, "field 'imgDriverLicense'", ImageView.class);
        target.imgDriverLicenseBack = Utils.findRequiredViewAsType(source, R.id.img_driverLicenseBack, "field 'imgDriverLicenseBack'", ImageView.class);
        target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first `unbind`, so a repeated call always lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.btnChooseCarType = null;
        target.txtCarType = null;
        target.btnChooseCarLength = null;
        target.txtCarLength = null;
        target.editCarWeight = null;
        target.imgPortrait = null;
        target.imgDriverCard = null;
        target.imgDriverLicense = null;
        target.imgDriverLicenseBack = null;
        target.btnAuth = null;

        // Dropping the target lets the activity be collected and arms the already-cleared check
        // above.
        this.target = null;
    }
}
