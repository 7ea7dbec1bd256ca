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

/**
 * Binds the add-card form's eight widgets into a BalanceAddBankCardActivity and releases them.
 * Each field is filled from `source` by layout id, and a missing or mistyped view throws at
 * construction. `unbind` clears all eight fields and then the target, so only one `unbind` can
 * succeed.
 */
public class BalanceAddBankCardActivity_ViewBinding<T extends BalanceAddBankCardActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BalanceAddBankCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        // The bank-name field is read from the layout id `edit_backName`, whose spelling differs
        // from the field name; both must stay as they are to match the layout.
        target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_backName, "field 'editBankName'", EditText.class);
        target.editBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_bankCardNumber, "field 'editBankCardNumber'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
        target.txtGetCheckCode = Utils.findRequiredViewAsType(source, R.id.txt_getCheckCode, "field 'txtGetCheckCode'", TextView.class);
        // The confirm button, whose click runs the activity's validation and submit.
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeated `unbind`, since the target becomes null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.editBankName = null;
        target.editBankCardNumber = null;
        target.editPhone = null;
        target.editCheckCode = null;
        target.txtGetCheckCode = null;
        target.btnOk = null;

        // Last step, so a failure earlier in `unbind` would leave the target set.
        this.target = null;
    }
}
