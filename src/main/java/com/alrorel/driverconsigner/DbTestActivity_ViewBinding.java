/*
 * Binds the test screen's eight buttons to its fields when constructed and clears them on unbind,
 * so the listeners set in initView and bodyMethod need this binding to have run first.
 */
package com.alrorel.driverconsigner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DbTestActivity_ViewBinding<T extends DbTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DbTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the given root view by id and casts the result to Button; the quoted
    // field text goes into the exception thrown when the view is missing or of another type.
    target.btnRefreshPortrait = Utils.findRequiredViewAsType(source, R.id.btn_refreshPortrait, "field 'btnRefreshPortrait'", Button.class);
    target.btnInsertOne = Utils.findRequiredViewAsType(source, R.id.btn_insertOne, "field 'btnInsertOne'", Button.class);
    target.btnInsertMore = Utils.findRequiredViewAsType(source, R.id.btn_insertMore, "field 'btnInsertMore'", Button.class);
    target.btnFindOne = Utils.findRequiredViewAsType(source, R.id.btn_findOne, "field 'btnFindOne'", Button.class);
    target.btnFindAll = Utils.findRequiredViewAsType(source, R.id.btn_findAll, "field 'btnFindAll'", Button.class);
    target.btnUpdateOne = Utils.findRequiredViewAsType(source, R.id.btn_updateOne, "field 'btnUpdateOne'", Button.class);
    target.btnDeleteOne = Utils.findRequiredViewAsType(source, R.id.btn_deleteOne, "field 'btnDeleteOne'", Button.class);
    target.btnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btn_deleteAll, "field 'btnDeleteAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnRefreshPortrait = null;
    target.btnInsertOne = null;
    target.btnInsertMore = null;
    target.btnFindOne = null;
    target.btnFindAll = null;
    target.btnUpdateOne = null;
    target.btnDeleteOne = null;
    target.btnDeleteAll = null;

    // Dropping the target last is what lets the check above detect a repeated call.
    this.target = null;
  }
}
