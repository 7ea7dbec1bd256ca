/*
 * Binds the views of a TalkActivity layout to the activity's fields and later clears them. The
 * constructor looks up each field by resource id inside the given source view and casts it to the
 * field's type. unbind nulls every field and drops the held target, so it belongs after
 * construction and may run only once.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.view.MyGridView;

public class TalkActivity_ViewBinding<T extends TalkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TalkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes
    // findRequiredViewAsType throw, and the quoted text names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtTalkWho = Utils.findRequiredViewAsType(source, R.id.txt_talkWho, "field 'txtTalkWho'", TextView.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", AppCompatRatingBar.class);
    target.txtRatingDes1 = Utils.findRequiredViewAsType(source, R.id.txt_ratingDes1, "field 'txtRatingDes1'", TextView.class);
    target.gv1 = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'gv1'", MyGridView.class);
    target.btnTalk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtTalkWho = null;
    target.ratingBar1 = null;
    target.txtRatingDes1 = null;
    target.gv1 = null;
    target.btnTalk = null;

    // Clearing the reference is what arms the guard above for any later call.
    this.target = null;
  }
}
