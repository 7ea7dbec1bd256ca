/*
 * Builds the settings screen from several sources: the portrait from the launching intent, the
 * real-name auth status from the app-wide cache, and the measured cache size, plus rows that open
 * other screens. The cached Auth object decides both the status label and what a tap on the auth
 * row does. Clearing the cache and logging out both show a progress dialog, do the work, then
 * finish after a fixed delay. A successful logout clears local login state, broadcasts a finish
 * action and restarts at LoginActivity in a fresh task. A share path renders an inflated layout to
 * a bitmap through the UIHandler and shares it to WeChat.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.DataCleanManager;
import com.alrorel.driverconsigner.manager.UserManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CreatePicUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;

  @BindView(R.id.txt_headTitle)
  TextView txtHeadTitle;

  @BindView(R.id.img_portrait)
  SimpleDraweeView imgPortrait;

  @BindView(R.id.rl_userInfo)
  RelativeLayout rlUserInfo;

  @BindView(R.id.rl_auth)
  RelativeLayout rlAuth;

  @BindView(R.id.txt_authStatus)
  TextView txtAuthStatus;

  @BindView(R.id.rl_changePhone)
  RelativeLayout rlChangePhone;

  @BindView(R.id.rl_clearCache)
  RelativeLayout rlClearCache;

  @BindView(R.id.txt_cache)
  TextView txtCache;

  @BindView(R.id.rl_aboutUs)
  RelativeLayout rlAboutUs;

  @BindView(R.id.txt_logout)
  TextView txtLogout;
  /**
   * Created in bodyMethod; the share path posts to it, so it must exist before fillShareData runs.
   */
  private UIHandler handler;
  /**
   * Holds the share layout inflated by createShareImage; saveAndShare renders this view, so it
   * must be set first.
   */
  private View inflate;
  /**
   * Read once in initHeadView from the global cache under "user_auth". It may be null, in which
   * case no status is shown and the auth row does nothing.
   */
  private Auth intentAuth;

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_setting;
  }

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("设置");

    String stringExtra = getIntent().getStringExtra("string_portrait");
    // Without a portrait extra, the drawee keeps its layout default.
    if (!TextUtils.isEmpty(stringExtra)) {
      imgPortrait.setImageURI(Uri.parse(stringExtra));
    }

    // The cache returns an untyped value that is cast to Auth here, so any other stored type would
    // fail the cast.
    intentAuth = (Auth) App.getInstance().getCache4Key("user_auth");   // 使用全局的缓存数据源
    // As the labels show, renzhenStatus 0 means verified, 1 not verified, 2 under review and 3
    // rejected; any other value leaves the label as laid out.
    if (intentAuth != null) {
      // 设置认证状态
      if (intentAuth.renzhenStatus == 0) {
        // 已实名认证
        txtAuthStatus.setText("已认证");
        txtAuthStatus.setTextColor(ContextCompat.getColor(mContext, R.color.pay_green));
      } else if (intentAuth.renzhenStatus == 1) {
        // 未实名认证
        txtAuthStatus.setText("未认证");
        txtAuthStatus.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
        // setCompoundDrawables draws with the drawable's current bounds, which start at zero size,
        // so the bounds are set here first or the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtAuthStatus.setCompoundDrawables(null, null, drawable, null);
      } else if (intentAuth.renzhenStatus == 2) {
        // 审核中
        txtAuthStatus.setText("认证审核中");
        txtAuthStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
      } else if (intentAuth.renzhenStatus == 3) {
        // 实名认证未通过
        txtAuthStatus.setText("认证未通过");
        txtAuthStatus.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtAuthStatus.setCompoundDrawables(null, null, drawable, null);
      }
    }
  }

  @Override
  protected void initView() {
    // The share entry passes fixed from and to city names rather than data from an order.
    findViewById(R.id.shareOrder).setOnClickListener(v -> {
      Intent it = new Intent(mContext, DriverFinishShareActivity.class);
      it.putExtra("string_from_city_name", "湖北");
      it.putExtra("string_to_city_name", "江苏");
      startActivity(it);
    });

    findViewById(R.id.talk).setOnClickListener(v -> {
      Intent it = new Intent(mContext, TalkActivity.class);
      startActivity(it);
    });

    findViewById(R.id.loginCheck).setOnClickListener(v -> {
      Intent i = new Intent(mContext, LoginCheckActivity.class);
      startActivity(i);
    });

    // 个人信息设置
    rlUserInfo.setOnClickListener(v -> {
      startActivity(new Intent(mContext, UserInfoActivity.class));
    });

    // 关于我们
    rlAboutUs.setOnClickListener(v -> {
      startActivity(new Intent(mContext, AboutUsActivity.class));
    });

    // 实名认证
    rlAuth.setOnClickListener(v -> {
      // Only statuses 1 and 3 react to a tap; verified and under-review users stay on this screen.
      if (intentAuth == null) {
        return;
      }
      if (intentAuth.renzhenStatus == 1) {
        // ADKDialogUtils chooses the auth activity class for the current context at run time.
        startActivity(new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext)));
      } else if (intentAuth.renzhenStatus == 3) {
        // 实名认证未通过，重新认证
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Shows the stored rejection reason with a choice to restart authentication or go back.
        builder.setMessage(intentAuth.examine_fail);
        builder.setPositiveButton("重新认证", (dialogInterface, i1) -> {
          startActivity(new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext)));
        });
        builder.setNegativeButton("返回", null);

        AlertDialog dialog = builder.create();
        dialog.show();
      }
    });

    // 缓存相关
    try {
      // If measuring the cache throws, the label keeps its layout default.
      String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
      txtCache.setText(totalCacheSize);
    } catch (Exception e) {
      e.printStackTrace();
    }

    rlClearCache.setOnClickListener(v -> {
      CustomDialog.showProgressDialog(mContext, "正在清除缓存");
      // Clearing runs on the UI thread before the delay. The 1.5 s delay only keeps the progress
      // dialog visible, and the label is then emptied rather than set to a new size.
      DataCleanManager.clearAllCache(mContext);
      new Handler().postDelayed(() -> {
        CustomDialog.closeProgressDialog();
        txtCache.setText("");
        ToastUtil.showShort(mContext, "清理成功");
      }, 1500);
    });

    txtLogout.setOnClickListener(v -> {
      // logout's callbacks close this dialog on success, on a server error or on a network error.
      CustomDialog.showProgressDialog(mContext);
      logout();
    });
  }

  /**
   * new Handler() with no looper binds to the looper of the thread that creates it here, and
   * saveAndShare runs on that thread.
   */
  @Override
  protected void bodyMethod() {
    // 分享
    handler = new UIHandler();
  }

  /**
   * Inflates the share layout with no parent into the inflate field, then passes it to
   * fillShareData.
   */
  private void createShareImage() {
    // 创建view
    inflate = getLayoutInflater().inflate(R.layout.share_local_create_view, null);
    // 填充数据
    fillShareData(inflate);
  }

  /**
   * Posts message 1, so saveAndShare runs later from the handler's queue rather than inside this
   * call.
   */
  private void fillShareData(View inflate) {
    ImageView qrImage = inflate.findViewById(R.id.img_qr);
    // 填充数据到分享界面
    handler.sendEmptyMessage(1);
  }

  // 分享二维码图片，提供上下文、图片地址、消息体
  private void saveAndShare() {

    CustomDialog.closeProgressDialog();
    // Closes the progress dialog first, then renders the inflated view to a bitmap, saves it with
    // CreatePicUtils and passes the saved path to the WeChat share.
    Bitmap bitmap = CreatePicUtils.view2Bitmap(inflate);
    CreatePicUtils createPicUtils = new CreatePicUtils();
    String path = createPicUtils.saveBitmap(mContext, bitmap);

    ShareUtils.wechatShareWithPic((Activity) mContext, path, null);
    Log.e("-----", "分享的图片已经保存了");
  }

  class UIHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages 1 and 2 both lead to saveAndShare; any other code is ignored.
      switch (msg.what) {

        case 1:
          saveAndShare();
          break;

        case 2:
          // 保存图片并跳转到分享照片
          saveAndShare();
          break;

      }
    }
  }

  // 退出登录
  private void logout() {
    Map<String, String> map = new HashMap<>();
    // The request carries only its sign, which is computed over the still-empty map.
    map.put("sign", HttpSignUtil.signParams(map));

    getApiService()
        .logout(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.code == 0) {
            // Local login state is cleared as soon as the server confirms, before the delayed
            // broadcast and restart.
            UserManager.getInstance().loginOut(mContext, mSetting);
            ToastUtil.showShort(mContext, "退出成功");
            // 延迟 之后 skip to finish all activity
            new Handler().postDelayed(() -> {
              // After 1.2 s, receivers of "finish_action" are told to close. The new-task and
              // clear-task flags then start LoginActivity as the only activity in a fresh task.
              Intent intent = new Intent();
              intent.setAction("finish_action");
              sendBroadcast(intent);
              // 广播通知接收者 finish掉所有activity
              Intent intent2 = new Intent(mContext, LoginActivity.class);
              // 新建任务并清空原有任务栈
              intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent2);
            }, 1200);
          } else {
            mErrorManager.serverResponseErrorHandler(response.code, response.message);
          }
          // Closes the dialog at once in both branches, without waiting for the 1.2 s delay.
          CustomDialog.closeProgressDialog();
        }, throwable -> {
          throwable.printStackTrace();
          // Errors thrown in the success callback also arrive here and show the same network
          // toast.
          ToastUtil.showShort(mContext, "网络异常，请稍后再试");
          CustomDialog.closeProgressDialog();
        });
  }
}
