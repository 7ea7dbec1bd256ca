/*
 * Binds the eight views of the address input screen onto an OrderInputAddressActivity and clears
 * them on unbind. The constructor throws as soon as an id is missing or a view has the wrong
 * class. unbind throws if called a second time, because it nulls target at the end.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class OrderInputAddressActivity_ViewBinding<T extends OrderInputAddressActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public OrderInputAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_addressTitle, "field 'txtAddressTitle'", TextView.class);
    // llSelectLine is taken as a plain View with no cast, which matches its View type in the
    // activity; all the other fields are cast.
    target.llSelectLine = Utils.findRequiredView(source, R.id.ll_selectLine, "field 'llSelectLine'");
    target.txtSsq = Utils.findRequiredViewAsType(source, R.id.txt_ssq, "field 'txtSsq'", TextView.class);
    target.editInputAddress = Utils.findRequiredViewAsType(source, R.id.edit_inputAddress, "field 'editInputAddress'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same eight fields the constructor set, so the activity stops holding the views.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtAddressTitle = null;
    target.llSelectLine = null;
    target.txtSsq = null;
    target.editInputAddress = null;
    target.listView = null;

    // Nulled last, so that a second unbind hits the guard.
    this.target = null;
  }
}
