/*
 * Binds the header, search field, tips row and echoed-number text of SpecialCarAddActivity by id,
 * and clears those same five fields in unbind.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SpecialCarAddActivity_ViewBinding<T extends SpecialCarAddActivity> implements Unbinder {
    protected T target;

    /**
     * A missing id makes the lookup throw with the quoted field name. The result is cast to the
     * stated class, e.g. EditText for editSearch.
     */
    @UiThread
    public SpecialCarAddActivity_ViewBinding (T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);

        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_searchPhone, "field 'editSearch'", EditText.class);
        target.llTipsView = Utils.findRequiredViewAsType(source, R.id.ll_tipsView, "field 'llTipsView'", LinearLayout.class);
        target.txtSearchPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_searchPhoneNumber, "field 'txtSearchPhoneNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind () {
        T target = this.target;
        // The null check rejects a second unbind, since the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;

        target.editSearch = null;
        target.llTipsView = null;
        target.txtSearchPhoneNumber = null;
        this.target = null;
    }
}
