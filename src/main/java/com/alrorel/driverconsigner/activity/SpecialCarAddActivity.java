/*
 * Lets the user type a phone number and open the driver lookup for it. A text watcher shows the
 * tappable tips row, echoing the current input, while the field is non-empty. Tapping that row
 * validates the trimmed number and starts SpecialCarDriverActivity with it. The screen finishes
 * when the refresh_special_car_list event arrives.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;

import org.simple.eventbus.Subscriber;

/**
 * 添加专车：按手机号搜索司机
 */
public class SpecialCarAddActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_searchPhone)
    EditText editSearch;
    @BindView(R.id.ll_tipsView)
    LinearLayout llTipsView;
    @BindView(R.id.txt_searchPhoneNumber)
    TextView txtSearchPhoneNumber;

    @Override
    protected int setShowContentView (Bundle savedInstanceState) {
        return R.layout.ac_special_car_add;
    }

    @Override
    protected void initHeadView (Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("添加专车");
    }

    @Override
    protected void initView () {
        // The tips row starts hidden but keeps its space, so the layout does not shift when the
        // watcher shows it.
        llTipsView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bodyMethod () {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                String currString = s.toString();
                // The echo uses the untrimmed text, so input of only spaces still shows the row;
                // the click handler trims before validating.
                if (currString.length() > 0) {
                    llTipsView.setVisibility(View.VISIBLE);
                    txtSearchPhoneNumber.setText(currString);
                } else {
                    llTipsView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });

        llTipsView.setOnClickListener(v -> {
            String currString = editSearch.getText().toString().trim();
            // A failed check only shows a toast; the keyboard stays open and no screen is started.
            if (!ADKSystemUtils.isPhoneNumber(currString)) {
                ToastUtil.showShort(mContext, "请输入正确的电话号码");
            } else {
                ADKSystemUtils.hideKeyboard(SpecialCarAddActivity.this);
                Intent intent = new Intent(mContext, SpecialCarDriverActivity.class);
                intent.putExtra("string_phone_number", currString);
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the driver id posted by SpecialCarDriverActivity after a successful add and closes
     * this search screen. The id itself is not used.
     */
    @Subscriber(tag = "refresh_special_car_list")
    public void refreshListOnEventBus (String id) {
        finish();
    }

}
