/*
 * Looks up the fragment's publish button, pull-to-refresh container and list in the fragment
 * layout and stores them in its fields. On unbind it clears those three fields and its own target
 * reference, so a second unbind throws. After unbind, swipeRefreshLayout is null, which the
 * fragment's network callbacks check before stopping the spinner.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class ShipperSourceMyPublishFragment_ViewBinding<T extends ShipperSourceMyPublishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShipperSourceMyPublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found has a different
    // type.
    target.fabPublish = Utils.findRequiredViewAsType(source, R.id.fab_publish, "field 'fabPublish'", FloatingActionButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fabPublish = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
