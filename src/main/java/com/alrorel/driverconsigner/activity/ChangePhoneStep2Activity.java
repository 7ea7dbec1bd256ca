/*
 * Runs the second screen of the phone-number change: it sets the shared header and keeps the code
 * passed from ChangePhoneStep1Activity. initView reads the code from the extra "string_check_code"
 * into intentCheckCode, which is null if the activity was started without that extra.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;

public class ChangePhoneStep2Activity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_newPhone)
    EditText txtNewPhone;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Holds the code typed on the first screen; it is set once, in initView.
     */
    private String intentCheckCode;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_change_phone_step2;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("更换手机号码");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentCheckCode = intent.getStringExtra("string_check_code");
    }

    @Override
    protected void bodyMethod() {

    }
}
