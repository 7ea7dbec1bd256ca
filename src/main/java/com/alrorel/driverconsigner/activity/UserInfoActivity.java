/*
 * Shows the signed-in user's profile (portrait, name, ID number, phone and plate), loaded from the
 * server, and offers two rows that open further screens with that data. initView wires the rows
 * and hides both when the cached auth status is not 0. bodyMethod opens a progress dialog and
 * starts the request, whose callbacks fill the views and close the dialog. bltUser is shared: the
 * success callback sets it and the row handlers pass it on. A tap before the first successful
 * response therefore passes null.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.BltUserAll;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.txt_headTitle)
  TextView txtHeadTitle;
  @BindView(R.id.img_portrait)
  SimpleDraweeView imgPortrait;
  @BindView(R.id.rl_portrait)
  RelativeLayout rlPortrait;
  @BindView(R.id.txt_userName)
  TextView txtUserName;
  @BindView(R.id.txt_idCardNumber)
  TextView txtIdCardNumber;
  @BindView(R.id.txt_phone)
  TextView txtPhone;
  @BindView(R.id.txt_carInfo)
  TextView txtCarInfo;
  @BindView(R.id.rl_carInfo)
  RelativeLayout rlCarInfo;
  @BindView(R.id.rl_passport)
  RelativeLayout rlPassport;

  /**
   * Set only by the success callback; the two row click handlers read it at tap time.
   */
  private BltUserAll bltUser;

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("个人资料");
  }

  @Override
  protected void initView() {
    rlCarInfo.setOnClickListener(view -> {
      Intent intent = new Intent(mContext, CarInfoActivity.class);
      // The receiving screens must read the user under this same extra key.
      intent.putExtra("Domain_BltUserAll", bltUser);
      startActivity(intent);
    });
    rlPassport.setOnClickListener(view ->{
      Intent intent = new Intent(mContext,CardInfoActivity.class);
      intent.putExtra("Domain_BltUserAll", bltUser);
      startActivity(intent);
    });

    // The cast expects an Auth under user_auth; if the lookup yields null, the field read below
    // throws a NullPointerException.
    Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
    // Only status 0 keeps both rows visible; any other value hides them.
    if (auth.renzhenStatus != 0) {
      rlCarInfo.setVisibility(View.GONE);
      rlPassport.setVisibility(View.GONE);
    }
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_user_info;
  }

  @Override
  protected void bodyMethod() {
    CustomDialog.showProgressDialog(mContext);
    getDataFromServer();
  }

  //-----------------------------------------------------------
  //----------------------网路相关begin----------------------
  //-----------------------------------------------------------

  /**
   * 获取服务器数据
   */
  public void getDataFromServer() {
    Map<String, String> params = new HashMap<>();
    // Signs the still-empty map, so sign is the only parameter in the request.
    params.put("sign", HttpSignUtil.signParams(params));
    getApiService().getUserAllInfo(params)
            .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
            .observeOn(AndroidSchedulers.mainThread())//指定线程回调
            .subscribe(
                    new Consumer<HttpResponse<BltUserAll>>() {
                      @Override
                      public void accept(HttpResponse<BltUserAll> response) throws Exception {
                        if (response.code == 0) {
                          // The response is stored before the views are filled so that the row
                          // handlers can forward it.
                          bltUser = response.data;
                          // Uri.parse throws on a null string; inside this consumer, that failure
                          // is routed to the error consumer below, which closes the dialog.
                          imgPortrait.setImageURI(Uri.parse(bltUser.userLogo));
                          txtUserName.setText(bltUser.realName);
                          txtIdCardNumber.setText(bltUser.idNumber);
                          txtPhone.setText(bltUser.userMob);
                          txtCarInfo.setText(bltUser.plateNum);
                        } else {
                          // Any code other than 0 goes to the shared error manager, and the views
                          // keep their previous contents.
                          mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        // The dialog is closed on both branches of the code check.
                        CustomDialog.closeProgressDialog();
                      }
                    },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                      }
                    });
  }

  //-----------------------------------------------------------
  //----------------------网路相关end-------------------------
  //-----------------------------------------------------------
}
