/*
 * Shows the account's verification review state and lets the user start verification again or log
 * out. The header setup hides the status views, and initView may reveal them based on the
 * "int_type" extra. bodyMethod starts a signed query whose result caches the auth record, fills in
 * failure text and shows every status view, including the retry button. The request's Disposable
 * is kept so onDestroy can cancel it.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.UserManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AuthReviewActivity extends BaseActivity{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_tips)
    ImageView imgTips;
    @BindView(R.id.txt_authTitle)
    TextView txtAuthTitle;
    @BindView(R.id.txt_failedContent)
    TextView txtFailedContent;
    @BindView(R.id.btn_reAuth)
    TextView btnReAuth;
    @BindView(R.id.txt_login)
    TextView txtLogin;

    /**
     * Kept so onDestroy can dispose the subscription and stop a late response from touching views
     * of a destroyed activity.
     */
    private Disposable authDisposable;

    @Override
    protected void onDestroy() {
        if (authDisposable != null) {
            authDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_auth_review;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("认证状态");

        // All status views start hidden, so nothing shows until initView or the query result
        // reveals them.
        imgTips.setVisibility(View.GONE);
        txtAuthTitle.setVisibility(View.GONE);
        txtFailedContent.setVisibility(View.GONE);
        btnReAuth.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // With the default 0, the tips, title and failure text become visible at once, while the
        // retry button stays hidden until the query answers.
        int type = getIntent().getIntExtra("int_type", 0);
        if(type == 0){
            imgTips.setVisibility(View.VISIBLE);
            txtAuthTitle.setVisibility(View.VISIBLE);
            txtFailedContent.setVisibility(View.VISIBLE);
            btnReAuth.setVisibility(View.GONE);
        }

        btnReAuth.setOnClickListener(view->{
            // The target class is chosen at runtime by ADKDialogUtils; this screen then finishes
            // so back navigation does not return to it.
            startActivity(new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext)));
            finish();
        });
    }

    @Override
    protected void bodyMethod() {
        txtLogin.setOnClickListener(view->{
            // Clears the login state before opening LoginActivity and finishing, so this screen is
            // not left on the back stack.
            UserManager.getInstance().loginOut(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        });
        CustomDialog.showProgressDialog(mContext, "正在查询审核结果");
        getUserAuthStatus();
    }

    private void getUserAuthStatus(){
        Map<String, String> requestBody =new HashMap<>();
        String sign = HttpSignUtil.signParams(requestBody);
        requestBody.put("sign",sign);
        authDisposable = getApiService().isAuth(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    if (response.code == 0){
                        Auth auth = response.data;
                        App.getInstance().setCache("user_auth", auth);
                        // Status 0 only records a flag in mSetting through SpManager, and status 3
                        // replaces the title and shows the server's failure reason. Other values
                        // leave the text as it was. In every code-0 case the four status views,
                        // including the retry button, are then shown.
                        if (auth.renzhenStatus == 0){
                            SpManager.saveShowAuthFailedDialog(mSetting);
                        } else if (auth.renzhenStatus == 3){
                            //未通过认证
                            txtAuthTitle.setText("认证不通过");
                            txtFailedContent.setText(auth.examine_fail);
                        }
                        imgTips.setVisibility(View.VISIBLE);
                        txtAuthTitle.setVisibility(View.VISIBLE);
                        txtFailedContent.setVisibility(View.VISIBLE);
                        btnReAuth.setVisibility(View.VISIBLE);
                    }
                    // Non-zero codes only close the dialog, leaving the views as they were.
                    CustomDialog.closeProgressDialog();
                }, e->{
                    e.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }
}
