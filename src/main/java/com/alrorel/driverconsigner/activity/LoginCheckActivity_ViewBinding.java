package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.PhoneCheckCode;

public class LoginCheckActivity_ViewBinding<T extends LoginCheckActivity> implements Unbinder {
   protected T target;

   @UiThread
   public LoginCheckActivity_ViewBinding(T target, View source) {
      this.target = target;

      // Each lookup must find a view of the given type, or binding fails with the field name in
      // the message.
      target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.txtTelNumber = Utils.findRequiredViewAsType(source, R.id.txt_telNumber, "field 'txtTelNumber'", TextView.class);
      target.phoneCheckCode = Utils.findRequiredViewAsType(source, R.id.phoneCheckCode, "field 'phoneCheckCode'", PhoneCheckCode.class);
      target.txtCheckCodeTips = Utils.findRequiredViewAsType(source, R.id.txt_checkCodeTips, "field 'txtCheckCodeTips'", TextView.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      T target = this.target;
      // unbind may run only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.txtTelNumber = null;
      target.phoneCheckCode = null;
      target.txtCheckCodeTips = null;

      this.target = null;
   }
}
