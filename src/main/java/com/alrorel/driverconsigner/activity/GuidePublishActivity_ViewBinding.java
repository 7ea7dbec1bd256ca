/*
 * Attaches a GuidePublishActivity to its three views by looking each one up by ID under the given
 * root view. unbind later detaches them, and it can succeed only once per binding.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class GuidePublishActivity_ViewBinding<T extends GuidePublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuidePublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the ID is missing or the view has another type. The field text
    // names which field it was for.
    target.txtKnowFinish = Utils.findRequiredViewAsType(source, R.id.txt_KnowFinish, "field 'txtKnowFinish'", TextView.class);
    target.imgArrow1 = Utils.findRequiredViewAsType(source, R.id.img_arrow1, "field 'imgArrow1'", ImageView.class);
    target.imgArrow2 = Utils.findRequiredViewAsType(source, R.id.img_arrow2, "field 'imgArrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKnowFinish = null;
    target.imgArrow1 = null;
    target.imgArrow2 = null;
  }
}
