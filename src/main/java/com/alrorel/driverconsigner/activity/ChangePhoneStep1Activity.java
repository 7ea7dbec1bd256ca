/*
 * Runs the first screen of a phone-number change: it reads the code the user typed and opens
 * ChangePhoneStep2Activity with that code in the extra "string_check_code". BaseActivity's hooks
 * supply the layout, header, views and body, and the click listeners are wired in initView and
 * bodyMethod. The "get code" label also holds state. Its text equals the idle label only while no
 * countdown is showing, and countDown rewrites it once per second from 60 down to 0 before putting
 * the idle label back.
 */
package com.alrorel.driverconsigner.activity;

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
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

public class ChangePhoneStep1Activity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_oldPhone)
    TextView txtOldPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.txt_getCheckCode)
    TextView txtGetCheckCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.txt_callService)
    TextView txtCallService;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_change_phone_step1;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("更换手机号码");
    }

    @Override
    protected void initView() {
        txtCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 联系客服
            }
        });
    }

    @Override
    protected void bodyMethod() {

        txtGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text works as a busy flag: while countDown shows the remaining seconds
                // the text differs from the idle label, so taps do nothing until that label is
                // restored.
                if (!txtGetCheckCode.getText().toString().trim().equals("获取短信验证"))
                    return;
                getChangePhoneCheckCode();
            }
        });
        //下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast.
                String checkCode = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtil.showShort(mContext, "请填写验证码");
                    return;
                }
                Intent intent = new Intent(mContext,ChangePhoneStep2Activity.class);
                // The key "string_check_code" must match the one ChangePhoneStep2Activity reads in
                // its initView.
                intent.putExtra("string_check_code",checkCode);
                startActivity(intent);
            }
        });
    }

    private void getChangePhoneCheckCode() {
        //TODO 获取更换号码验证码的接口
    }

    private void countDown() {
        // Emits 60, 59, and so on down to 0, sleeping one second after each value on an io thread,
        // so a full run takes about 61 seconds. Values are observed on the main thread because
        // they update a view.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                for (int i = 60; i >= 0; i--) {
                    e.onNext(i);
                    Thread.sleep(1000);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Values 60 down to 1 show the remaining seconds, for example 5 is put into
                    // the pattern by MessageFormat. The final 0 puts the idle label back, which
                    // lets the click guard above pass again.
                    if (integer > 0) {
                        txtGetCheckCode.setText(MessageFormat.format("剩余{0}秒", integer));
                    } else {//计时结束,让用户可以再次点击获取验证码
                        txtGetCheckCode.setText("获取短信验证");
                    }
                });
    }
}
