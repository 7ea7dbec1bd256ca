/*
 * Connects the seventeen views used by SpecialCarDriverDetailActivity to its fields and clears
 * them again on unbind. The constructor resolves every view by id under the source root. unbind
 * nulls each field and then the target reference, so a second unbind fails with an
 * IllegalStateException. The activity's bound fields cannot be private, because they are assigned
 * directly from here.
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
import com.facebook.drawee.view.SimpleDraweeView;

import me.xiaopan.android.widget.LinearLineWrapLayout;

public class SpecialCarDriverDetailActivity_ViewBinding<T extends SpecialCarDriverDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SpecialCarDriverDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class, and
        // the quoted field name goes into the message, so a layout mismatch fails as soon as the
        // activity binds.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
        // llTopView and line are declared as plain View, so the untyped lookup is enough and no
        // class check is done.
        target.llTopView = Utils.findRequiredView(source, R.id.ll_topView, "field 'llTopView'");
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_isdi_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
        target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driverName, "field 'txtDriverName'", TextView.class);
        target.txtAuthStatus = Utils.findRequiredViewAsType(source, R.id.txt_authStatus, "field 'txtAuthStatus'", TextView.class);
        target.txtDriverTel = Utils.findRequiredViewAsType(source, R.id.txt_driverTel, "field 'txtDriverTel'", TextView.class);
        target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
        target.txtDriverScore = Utils.findRequiredViewAsType(source, R.id.txt_driverScore, "field 'txtDriverScore'", TextView.class);
        target.lineWrapTalkTag = Utils.findRequiredViewAsType(source, R.id.lineWrap_talkTag, "field 'lineWrapTalkTag'", LinearLineWrapLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.txtOftenLineTips = Utils.findRequiredViewAsType(source, R.id.txt_oftenLineTips, "field 'txtOftenLineTips'", TextView.class);
        target.llOftenLineContainer = Utils.findRequiredViewAsType(source, R.id.ll_oftenLineContainer, "field 'llOftenLineContainer'", LinearLayout.class);
        target.txtChat = Utils.findRequiredViewAsType(source, R.id.txt_chat, "field 'txtChat'", TextView.class);
        target.txtCallDriver = Utils.findRequiredViewAsType(source, R.id.txt_callDriver, "field 'txtCallDriver'", TextView.class);
        target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottomView, "field 'llBottomView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag, since it becomes null only after unbind has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field releases the views the activity was holding.
        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtRightText = null;
        target.llTopView = null;
        target.imgPortrait = null;
        target.txtDriverName = null;
        target.txtAuthStatus = null;
        target.txtDriverTel = null;
        target.txtCarInfo = null;
        target.txtDriverScore = null;
        target.lineWrapTalkTag = null;
        target.line = null;
        target.txtOftenLineTips = null;
        target.llOftenLineContainer = null;
        target.txtChat = null;
        target.txtCallDriver = null;
        target.llBottomView = null;

        // Dropping the reference lets the activity be collected, and any later unbind call then
        // hits the check above.
        this.target = null;
    }
}
