/*
 * Binds the twelve buttons of the main test screen to its fields from the given root view and
 * nulls them all on unbind, so the activity stops referencing its views. The constructor must run
 * before bodyMethod sets listeners, or those fields are still null.
 */
package com.alrorel.driverconsigner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one that is not a Button, makes the lookup throw with the quoted field
    // text, so a layout that lacks any of these ids fails at bind time rather than on click.
    target.btnChatPrivate = Utils.findRequiredViewAsType(source, R.id.btn_chatPrivate, "field 'btnChatPrivate'", Button.class);
    target.btnAmap = Utils.findRequiredViewAsType(source, R.id.btn_amap, "field 'btnAmap'", Button.class);
    target.btnMapPath = Utils.findRequiredViewAsType(source, R.id.btn_map_path, "field 'btnMapPath'", Button.class);
    target.btnLocationService = Utils.findRequiredViewAsType(source, R.id.btn_locationService, "field 'btnLocationService'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnLogin2 = Utils.findRequiredViewAsType(source, R.id.btn_login2, "field 'btnLogin2'", Button.class);
    target.btnDbTest = Utils.findRequiredViewAsType(source, R.id.btn_DbTest, "field 'btnDbTest'", Button.class);
    target.btnReadJson = Utils.findRequiredViewAsType(source, R.id.btn_readJson, "field 'btnReadJson'", Button.class);
    target.btnTestAuth = Utils.findRequiredViewAsType(source, R.id.btn_testAuth, "field 'btnTestAuth'", Button.class);
    target.btnLimitSelect = Utils.findRequiredViewAsType(source, R.id.btn_limitSelect, "field 'btnLimitSelect'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnChatPrivate = null;
    target.btnAmap = null;
    target.btnMapPath = null;
    target.btnLocationService = null;
    target.btnLogin = null;
    target.btnLogin2 = null;
    target.btnDbTest = null;
    target.btnReadJson = null;
    target.btnTestAuth = null;
    target.btnLimitSelect = null;
    target.btnPublish = null;
    target.btnHome = null;

    // Clearing target after the fields is what arms the check above.
    this.target = null;
  }
}
