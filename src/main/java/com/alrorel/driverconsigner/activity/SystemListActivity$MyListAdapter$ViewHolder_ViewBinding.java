/*
 * Binds the views of one system-message list row to the fields of that row's view holder, and
 * clears them again. The constructor looks up five views by id in the row's view and stores each
 * in the matching holder field. unbind() can then run once: it drops the holder and sets those
 * fields to null.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SystemListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends SystemListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SystemListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view cannot be
    // cast to the given class. The quoted field name is used in that error message.
    target.txtSystemTitle = Utils.findRequiredViewAsType(source, R.id.txt_systemTitle, "field 'txtSystemTitle'", TextView.class);
    target.txtSystemContent = Utils.findRequiredViewAsType(source, R.id.txt_systemContent, "field 'txtSystemContent'", TextView.class);
    target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtSeeDetail = Utils.findRequiredViewAsType(source, R.id.txt_seeDetail, "field 'txtSeeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding ends here with an exception, because the first call
    // already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSystemTitle = null;
    target.txtSystemContent = null;
    target.rlSee = null;
    target.txtTime = null;
    target.txtSeeDetail = null;
  }
}
