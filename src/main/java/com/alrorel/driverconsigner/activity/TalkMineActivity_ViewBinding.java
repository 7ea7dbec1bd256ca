/*
 * Binds the views of a TalkMineActivity layout to the activity's fields and clears them again on
 * unbind. Construction must come first, and a second unbind throws because the target has already
 * been dropped.
 */
package com.alrorel.driverconsigner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

import me.xiaopan.android.widget.LinearLineWrapLayout;

public class TalkMineActivity_ViewBinding<T extends TalkMineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TalkMineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so an id missing from the layout or a view of a different type
    // makes the lookup throw, naming the quoted field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtTalkWho = Utils.findRequiredViewAsType(source, R.id.txt_talkWho, "field 'txtTalkWho'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.lineWrapTalkTag = Utils.findRequiredViewAsType(source, R.id.lineWrap_talkTag, "field 'lineWrapTalkTag'", LinearLineWrapLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target signals that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtScore = null;
    target.txtTalkWho = null;
    target.ratingBar = null;
    target.lineWrapTalkTag = null;

    // Dropping the target here makes any later unbind fail at the guard above.
    this.target = null;
  }
}
