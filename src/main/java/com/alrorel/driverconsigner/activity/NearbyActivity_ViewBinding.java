/*
 * Looks up the two buttons of a NearbyActivity in the given view tree by id and stores them in the
 * activity's fields. unbind() then drops the activity reference and nulls those fields.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class NearbyActivity_ViewBinding<T extends NearbyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NearbyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnGasStation = Utils.findRequiredViewAsType(source, R.id.btn_gasStation, "field 'btnGasStation'", Button.class);
    target.btnSearchLocation = Utils.findRequiredViewAsType(source, R.id.btn_searchLocation, "field 'btnSearchLocation'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() is refused because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGasStation = null;
    target.btnSearchLocation = null;
  }
}
