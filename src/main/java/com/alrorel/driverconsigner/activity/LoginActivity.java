/*
 * Login screen where the user enters a phone number, requests a check code and continues on
 * LoginCheckActivity. The click handler validates the number, then either sends a request through
 * getCheckCodeFromServer or, while the countdown for the same number is still running, opens the
 * check page with the seconds left. A successful send stores the number and starts countDown,
 * which updates countDownInteger once per second from 60 to 0. The two agreement links open
 * WebViewActivity with different indices, and onDestroy disposes the countdown.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_inputPhone)
    EditText editInputPhone;
    @BindView(R.id.btn_getCheckCode)
    Button btnGetCheckCode;
    @BindView(R.id.img_clearEdit)
    ImageView imgClearEdit;
    @BindView(R.id.txt_agree)
    TextView txtAgree;
    @BindView(R.id.txt_agree2)
    TextView txtAgree2;

    /**
     * Seconds left in the current countdown; written only on the main thread by countDown's
     * subscriber, and 0 before the first send.
     */
    private int countDownInteger;//倒计时

    /**
     * Current countdown subscription; replaced on each successful send and disposed in onDestroy.
     */
    private Disposable countDownDisposable;

    /**
     * The number of the last successful send request.
     */
    private String inputPhoneNumber = "";//缓存已输入的手机号码

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_login;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        btnGetCheckCode.setOnClickListener(view -> {
            ADKSystemUtils.hideKeyboard((Activity) mContext);
            String phone = editInputPhone.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showShort(mContext,"请输入手机号码");
                return;
            }
            if(!ADKSystemUtils.isPhoneNumber(phone)){
                ToastUtil.showShort(mContext,"请输入正确的手机号码");
                return;
            }
            // Example: a code was sent 20 seconds ago, so countDownInteger is 40. The same number
            // opens the check page with 40 seconds left and sends nothing; a different number
            // sends a new code, which restarts the countdown on success.
            if(countDownInteger > 0){
                // 判断是否已发送验证码
                if (!inputPhoneNumber.equals(phone)){
                    CustomDialog.showProgressDialog(mContext,"正在发送验证码");
                    getCheckCodeFromServer(phone);
                }else {
                    // 进入输入验证码页面
                    Intent intent=new Intent(mContext,LoginCheckActivity.class);
                    intent.putExtra("string_phone_number",phone);
                    intent.putExtra("int_countdown_time",countDownInteger);
                    startActivity(intent);
                }
            }else{
                // Countdown at 0, either never started or finished, so a new code is requested for
                // any valid number.
                CustomDialog.showProgressDialog(mContext,"正在发送验证码");
                getCheckCodeFromServer(phone);
            }
        });

        txtAgree.setOnClickListener(view -> {
            Intent intent = new Intent(mContext,WebViewActivity.class);
            // The index selects what WebViewActivity shows; this link passes 0 and txtAgree2
            // passes 4.
            intent.putExtra("int_index",0);
            startActivity(intent);
        });

        txtAgree2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext,WebViewActivity.class);
            intent.putExtra("int_index",4);
            startActivity(intent);

        });

        imgClearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInputPhone.setText("");
            }
        });
    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its subscriber no longer writes to this activity after destruction.
        if (countDownDisposable != null) countDownDisposable.dispose();
        super.onDestroy();
    }

    private void getCheckCodeFromServer(String inputPhoneNumber){
        // Stored only on success, together with the start of the countdown, so a failed send
        // still allows a retry.
        Map<String,Object> map = new HashMap<>();
        map.put("phone",inputPhoneNumber);
        map.put("serviceCode","DRIVER-REGIST");
        map.put("sign",HttpSignUtil.signParams(map));
        getApiService().getCheckCodeByRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0){
                        this.inputPhoneNumber = inputPhoneNumber;
                        countDown();
                        // 进入输入验证码页面
                        Intent intent=new Intent(mContext,LoginCheckActivity.class);
                        intent.putExtra("string_phone_number",inputPhoneNumber);
                        // 60 matches the first value countDown emits, so the check page and this
                        // screen count from the same start.
                        intent.putExtra("int_countdown_time",60);
                        startActivity(intent);
                    }else {
                        mErrorManager.serverResponseErrorHandler(response.code,response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void countDown(){
        // Disposing the previous timer first keeps a single countdown writing countDownInteger
        // after a resend.
        if (countDownDisposable != null) countDownDisposable.dispose();
        countDownDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Emits 61 values, 60 down to 0, sleeping one second after each, so 0 arrives
                // about 60 seconds after the send and onComplete one second later.
                for (int i = 60; i >= 0; i--) {
                    emitter.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // An interrupt during the sleep ends the loop without calling onComplete.
                        return;
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer)-> countDownInteger = integer);
    }
}
