/*
 * Shows a full-screen input for a payment amount and returns the result through EventBus. The
 * caller passes a tag in "string_event_bus_key". When the typed text parses as a float, that text
 * is posted with the tag and the screen finishes with no transition animation. Tapping the
 * view_hide area runs the base back listener instead, which posts nothing.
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

import org.simple.eventbus.EventBus;

public class ConfirmInputPayMoneyActivity extends BaseFullScreenActivity {
    @BindView(R.id.edit_inputMoney)
    EditText editInputMoney;
    @BindView(R.id.btn_inputOk)
    TextView btnInputOk;
    /**
     * Tag under which the amount is posted, so subscribers must listen on the same tag. It is null
     * if the caller sent no such extra.
     */
    private String intentEventBusKey;
    private boolean isShipper = false;
    @BindView(R.id.ac_root)
    View acRoot;
    private boolean intentNeedWeight;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_confirm_input_money;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // view_hide is wired to headBackListener, so tapping it leaves without posting an amount.
        findViewById(R.id.view_hide).setOnClickListener(headBackListener);
        Intent intent = getIntent();
        intentEventBusKey = intent.getStringExtra("string_event_bus_key");
        String receiveName = intent.getStringExtra("string_receive_name");
        String receivePhone = intent.getStringExtra("string_receive_phone");
        intentNeedWeight = intent.getBooleanExtra("boolean_is_need_weight", false);
    }

    @Override
    protected void initView() {
        btnInputOk.setOnClickListener(v -> {
            // The text is posted untrimmed, as a String; only empty or non-numeric input is
            // rejected.
            String s = editInputMoney.getText().toString();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(mContext, "请输入付款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The parsed value is thrown away, so this is only a check: "12.5" passes, while
                // "abc" or "12,5" throws and shows the same toast as empty input.
                Float.parseFloat(s);
            } catch (NumberFormatException e) {
                Toast.makeText(mContext, "请输入付款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            EventBus.getDefault().post(s, intentEventBusKey);
            finish();
        });
    }

    @Override
    protected void bodyMethod() {

    }


    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the screen disappear with no transition. It is called
        // right after super.finish so that it applies to this exit.
        overridePendingTransition(0, 0);
    }
}
