/*
 * Connects AboutUsActivity's view fields to the views in a given hierarchy by id, and later clears
 * them. The constructor fills every field through findRequiredViewAsType, which fails if an id is
 * absent or the view has a different type. unbind nulls the same fields and drops the target, so
 * the binding can be cleared only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when a lookup fails.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txt_versionName, "field 'txtVersionName'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.rlCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rl_companyInfo, "field 'rlCompanyInfo'", RelativeLayout.class);
    target.rlFalv = Utils.findRequiredViewAsType(source, R.id.rl_falv, "field 'rlFalv'", RelativeLayout.class);
    target.txtNewVersionName = Utils.findRequiredViewAsType(source, R.id.txt_newVersionName, "field 'txtNewVersionName'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtVersionName = null;
    target.rlUpdate = null;
    target.rlCompanyInfo = null;
    target.rlFalv = null;
    target.txtNewVersionName = null;
    target.imgLogo = null;

    // Releasing the activity reference lets it be garbage-collected even if this binder outlives
    // it.
    this.target = null;
  }
}
