package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import application.activity.HomeActivity;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.service.RongIMService;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.Logger;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.PhoneCheckCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录短信验证码验证
 */
public class LoginCheckActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_telNumber)
    TextView txtTelNumber;
    @BindView(R.id.phoneCheckCode)
    PhoneCheckCode phoneCheckCode;
    @BindView(R.id.txt_checkCodeTips)
    TextView txtCheckCodeTips;

    private String intentPhone;
    private Disposable countDownDisposable;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_login_check;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        Intent getIntent = getIntent();
        intentPhone = getIntent.getStringExtra("string_phone_number");
        txtTelNumber.setText(MessageFormat.format("验证码已发送至 {0}", intentPhone));
        // A missing "int_countdown_time" extra falls back to a 60-second countdown.
        showCountDown(getIntent.getIntExtra("int_countdown_time", 60));
    }

    @Override
    protected void bodyMethod() {
        phoneCheckCode.showSoftInput();
        phoneCheckCode.setOnInputListener(new PhoneCheckCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                Logger.e(TAG, "输入验证码:" + code);
                ADKSystemUtils.hideKeyboard((Activity) mContext);
                CustomDialog.showProgressDialog(mContext, "登录中...");
                login(code);
            }

            @Override
            public void onInput() {

            }
        });
        txtCheckCodeTips.setOnClickListener(view -> {
            String checkCodeTips = txtCheckCodeTips.getText().toString().trim();
            // A tap only resends once the countdown has put this exact text back in place. While
            // counting, the label reads "N秒后可再次发送", so taps are ignored. This string must match
            // the one set in showCountDown.
            if (!checkCodeTips.equals("收不到验证码点这里")) return;
            phoneCheckCode.clearText();
            // The dialog opened here is closed in both callbacks of getCheckCodeFromServer.
            CustomDialog.showProgressDialog(mContext, "正在发送验证码");
            getCheckCodeFromServer(intentPhone);
        });
        phoneCheckCode.showSoftInput();
    }

    private void getCheckCodeFromServer(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("serviceCode", "DRIVER-REGIST");
        // The signature covers only "phone" and "serviceCode". "sign" is added after signing, so
        // it is never part of its own input.
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        getApiService().getCheckCodeByRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Code 0 is success and restarts a full 60-second countdown. Any other code
                    // goes to the shared error handler.
                    if (baseResponse.code == 0) {
                        showCountDown(60);
                    } else {
                        mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void login(String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", intentPhone);
        map.put("captcha", captcha);
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        // Login goes through getApiServiceDifferent, while the code request uses getApiService.
        getApiServiceDifferent().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.code == 0) {
                        ToastUtil.showShort(mContext, "登录成功");
                        // The token, sign key and userId are saved to preferences before the
                        // static ApiFactory fields are set. Later requests read the statics; the
                        // stored copy outlives the process.
                        SpManager.saveLoginToken(mSetting, httpResponse.data.loginSignKey, httpResponse.data.loginHeaderToken, httpResponse.data.userId);
                        ApiFactory.apiToken = httpResponse.data.loginHeaderToken;
                        ApiFactory.apiSignKey = httpResponse.data.loginSignKey;
                        // The auth state is cached as on a start from the splash screen, for the
                        // screens that read "user_auth".
                        Map<String, String> authParams = new HashMap<>();
                        authParams.put("sign", HttpSignUtil.signParams(authParams));
                        getApiService().isAuth(authParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(authResponse -> {
                            if (authResponse.code == 0) App.getInstance().setCache("user_auth", authResponse.data);
                        }, Throwable::printStackTrace);
                        //    如果本地没设置过极光别名，这个地方要设置一下别名一个userId。
                        String userId = SpManager.getLoginUserId(mSetting);
                        // The alias is set only while the stored status is false, so repeat logins
                        // do not set it again.
                        if (!SpManager.getAliasStatus(mSetting)) {
                            Log.e(TAG, "没有设置过极光别名，现在开始设置，别名=" + userId);
                            JPushInterface.setAlias(mContext, 1, userId);
                        } else {
                            Log.e(TAG, "已设置了极光别名：" + userId);
                        }

                        startService(new Intent(mContext, RongIMService.class));
                        // Navigation waits 1500 ms after the service starts. The Handler is
                        // created on the main thread because of observeOn.
                        new Handler().postDelayed(() -> {
                            // renzhenStatus 1 opens the verification screen; every other value opens
                            // HomeActivity. Both clear the task, so Back cannot return to this
                            // screen.
                            if (httpResponse.data.renzhenStatus == 1) {
                                Intent authDriverActivity = new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext));
                                // An int is stored under "string_type"; the receiver must read it
                                // as an int.
                                authDriverActivity.putExtra("string_type", 1);
                                authDriverActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(authDriverActivity);
                                finish();
                            } else {
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }, 1500);

                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                    }
                    // This runs on both the success and error codes, so the dialog from onSuccess
                    // always closes.
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Emits CountdownLength down to 0 inclusive, one value per second on an io thread. For
     * example, 60 gives 61 values over about 61 s.
     */
    private void showCountDown(int CountdownLength) {
        countDownDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (int i = CountdownLength; i >= 0; i--) {
                    emitter.onNext(i);
                    try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // The countdown is disposed in onDestroy. Once bindings are cleared this
            // field is null, so every UI touch is guarded.
            if (txtCheckCodeTips != null) {
                txtCheckCodeTips.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtCheckCodeTips.setText(MessageFormat.format("{0}秒后可再次发送", integer));
            }
            // At 0 the "0秒" text is replaced by the resend prompt, which re-enables the tap
            // handler in bodyMethod.
            if (integer == 0) {
                if (txtCheckCodeTips != null) {
                    txtCheckCodeTips.setText("收不到验证码点这里");
                    txtCheckCodeTips.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countDownDisposable != null) countDownDisposable.dispose();
        super.onDestroy();
    }
}
