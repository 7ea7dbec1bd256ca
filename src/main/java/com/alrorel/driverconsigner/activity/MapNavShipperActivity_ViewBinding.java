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
 * Binds MapNavShipperActivity's header and two route buttons. The same ids appear in the driver
 * screen's binding.
 */
public class MapNavShipperActivity_ViewBinding<T extends MapNavShipperActivity> implements Unbinder {
   protected T target;

   @UiThread
   public MapNavShipperActivity_ViewBinding(T target, View source) {
      this.target = target;

      target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
      target.btnPath = Utils.findRequiredViewAsType(source, R.id.btn_path, "field 'btnPath'", Button.class);
      // btnStartNav maps to the id calculate_route_start_navi.
      target.btnStartNav = Utils.findRequiredViewAsType(source, R.id.calculate_route_start_navi, "field 'btnStartNav'", Button.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      T target = this.target;
      // Only one unbind is allowed; a null target means the fields were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.txtHeadTitle = null;
      target.btnPath = null;
      target.btnStartNav = null;

      this.target = null;
   }
}
