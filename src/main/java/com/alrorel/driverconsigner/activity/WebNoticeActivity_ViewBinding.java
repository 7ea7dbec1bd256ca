/*
 * Binds the back button, header title and WebView into a WebNoticeActivity by id, the same three
 * fields its @BindView annotations name. The generic bound lets one binding serve its subclasses
 * too. unbind nulls the views and the target and throws on repeat.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class WebNoticeActivity_ViewBinding<T extends WebNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.webView = null;

    this.target = null;
  }
}
