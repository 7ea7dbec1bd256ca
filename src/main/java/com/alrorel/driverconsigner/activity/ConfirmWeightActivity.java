/*
 * Shows a full-screen form that collects a load weight in tons plus a receiver name and phone,
 * then posts them as one list through EventBus under the tag from "string_event_bus_key".
 * initHeadView reads the extras, pre-fills the fields and hides the weight row when
 * "boolean_is_need_weight" is false. The confirm listener set in initView checks the weight only
 * when it is needed, then posts and finishes with no transition animation.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFullScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ConfirmWeightActivity extends BaseFullScreenActivity {
    @BindView(R.id.edit_inputTon)
    EditText editInputTon;
    @BindView(R.id.btn_inputOk)
    TextView btnInputOk;
    private String intentEventBusKey;
    @BindView(R.id.ac_root)
    View acRoot;
    @BindView(R.id.edit_receiveName)
    EditText editReceiveName;
    @BindView(R.id.edit_receivePhone)
    EditText editReceivePhone;
    private boolean intentNeedWeight;
    @BindView(R.id.ll_bottomInputWeightView)
    View llBottomInputView;
    /**
     * Copied from "string_page_type" and posted back unchanged as the fourth list entry.
     */
    private String pageType;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_confirm_weight;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        findViewById(R.id.view_hide).setOnClickListener(headBackListener);
        Intent intent = getIntent();
        intentEventBusKey = intent.getStringExtra("string_event_bus_key");
        String receiveName = intent.getStringExtra("string_receive_name");
        String receivePhone = intent.getStringExtra("string_receive_phone");
        String fillWeight = intent.getStringExtra("string_fill_weight");
        intentNeedWeight = intent.getBooleanExtra("boolean_is_need_weight", false);
        pageType = intent.getStringExtra("string_page_type");
        // When weight is not needed the input row is hidden and the click handler skips its
        // checks, so the weight text in the posted list may be empty.
        if (!intentNeedWeight) {
            llBottomInputView.setVisibility(View.GONE);
        }
        editReceiveName.setText(receiveName);
        editReceivePhone.setText(receivePhone);
        // The pre-filled value is divided by 1000 before it is shown, so "25000" appears as 25.0.
        if (!TextUtils.isEmpty(fillWeight)) {
            float ton = Float.parseFloat(fillWeight) / 1000;
            editInputTon.setText(ton + "");
        }
    }

    @Override
    protected void initView() {
        btnInputOk.setOnClickListener(v -> {
            String s = editInputTon.getText().toString();
            // Checks run only when weight is required. For example "0.5" and "45" fail the range
            // check, while "20" passes.
            if (intentNeedWeight) {
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "请输入实际载重", Toast.LENGTH_SHORT).show();
                    return;
                }
                float ton;
                try {
                    ton = Float.parseFloat(s);
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "请输入实际载重", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loads outside 1 to 40 tons are rejected before anything is posted.
                if (ton < 1 || ton > 40) {
                    Toast.makeText(mContext, "货物载重最大范围在1-40吨之间", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Fixed positional order: index 0 is the weight text as typed (untrimmed), 1 is the
            // trimmed name, 2 is the trimmed phone and 3 is the page type.
            List<String> resultList = new ArrayList<>();
            resultList.add(s);
            resultList.add(editReceiveName.getText().toString().trim());
            resultList.add(editReceivePhone.getText().toString().trim());
            resultList.add(pageType);
            EventBus.getDefault().post(resultList, intentEventBusKey);
            finish();
        });
    }

    @Override
    protected void bodyMethod() {

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
