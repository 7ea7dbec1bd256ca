package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

/**
 * Binds the ten view fields of MapNavDriverActivity and releases them on unbind. This is the
 * shipper screen's binding plus two address rows, two checkboxes and two city-name labels.
 */
public class MapNavDriverActivity_ViewBinding<T extends MapNavDriverActivity> implements Unbinder {
   protected T target;

   @UiThread
   public MapNavDriverActivity_ViewBinding(T target, View source) {
      this.target = target;

      target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
      target.btnPath = Utils.findRequiredViewAsType(source, R.id.btn_path, "field 'btnPath'", Button.class);
      // The field btnStartNav is bound to the id calculate_route_start_navi, not to an id named
      // after the field.
      target.btnStartNav = Utils.findRequiredViewAsType(source, R.id.calculate_route_start_navi, "field 'btnStartNav'", Button.class);
      // Every lookup is required. A layout missing any of these ids, or holding a different view
      // type, fails the whole binding.
      target.llGoFromAddress = Utils.findRequiredViewAsType(source, R.id.ll_goFromAddress, "field 'llGoFromAddress'", LinearLayout.class);
      target.llGoToAddress = Utils.findRequiredViewAsType(source, R.id.ll_goToAddress, "field 'llGoToAddress'", LinearLayout.class);
      target.imgCheckboxFrom = Utils.findRequiredViewAsType(source, R.id.img_checkboxFrom, "field 'imgCheckboxFrom'", ImageView.class);
      target.imgCheckboxTo = Utils.findRequiredViewAsType(source, R.id.img_checkboxTo, "field 'imgCheckboxTo'", ImageView.class);
      target.txtFromCityName = Utils.findRequiredViewAsType(source, R.id.txt_fromCityName, "field 'txtFromCityName'", TextView.class);
      target.txtToCityName = Utils.findRequiredViewAsType(source, R.id.txt_toCityName, "field 'txtToCityName'", TextView.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means already unbound, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.txtHeadTitle = null;
      target.btnPath = null;
      target.btnStartNav = null;
      target.llGoFromAddress = null;
      target.llGoToAddress = null;
      target.imgCheckboxFrom = null;
      target.imgCheckboxTo = null;
      target.txtFromCityName = null;
      target.txtToCityName = null;

      // Dropping target last keeps the activity from being held by this binding after unbind.
      this.target = null;
   }
}
