/*
 * Binds the ten views of a UserInfoActivity layout to the activity's fields and clears them on
 * unbind. The constructor resolves each field from the source view by resource id and type. unbind
 * nulls each field and then the target, so a second call is rejected.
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

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of a different class throws, and the quoted field
    // name appears in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", SimpleDraweeView.class);
    // rlPortrait is bound and cleared like the others, even though the shown activity attaches no
    // handler to it.
    target.rlPortrait = Utils.findRequiredViewAsType(source, R.id.rl_portrait, "field 'rlPortrait'", RelativeLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_userName, "field 'txtUserName'", TextView.class);
    target.txtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_idCardNumber, "field 'txtIdCardNumber'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.txt_carInfo, "field 'txtCarInfo'", TextView.class);
    target.rlCarInfo = Utils.findRequiredViewAsType(source, R.id.rl_carInfo, "field 'rlCarInfo'", RelativeLayout.class);
    target.rlPassport = Utils.findRequiredViewAsType(source, R.id.rl_passport, "field 'rlPassport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgPortrait = null;
    target.rlPortrait = null;
    target.txtUserName = null;
    target.txtIdCardNumber = null;
    target.txtPhone = null;
    target.txtCarInfo = null;
    target.rlCarInfo = null;
    target.rlPassport = null;

    // Releases the activity so that any later unbind hits the guard above.
    this.target = null;
  }
}
