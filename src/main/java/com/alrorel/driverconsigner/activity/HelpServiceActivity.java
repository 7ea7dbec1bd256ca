/*
 * Shows a back-button header and a list of support-contact rows. Each row displays an account ID
 * and label and has a copy control. Tapping the copy control puts the ID on the clipboard and
 * shows a long toast telling the user how to add the contact.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;

public class HelpServiceActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_help_service;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("专属客服微信");
    }

    @Override
    protected void initView() {
        // Each row is appended in call order, so the first entry appears at the top of the
        // container.
        llContainer.addView(createItemView("service_wx_01", "客服-示例一"));
        llContainer.addView(createItemView("service_wx_02", "客服-示例二"));
    }

    @Override
    protected void bodyMethod() {

    }


    /**
     * Builds a detached row: it inflates with a null parent, and the caller adds it to
     * llContainer. serviceName is final because the click listener captures it for copying.
     */
    private View createItemView(final String serviceName, String title) {
        View layout = View.inflate(mContext, R.layout.item_help_service, null);
        TextView txtServiceName = layout.findViewById(R.id.txt_serviceName);
        TextView txtServiceName2 = layout.findViewById(R.id.txt_serviceName2);
        View txtCopy = layout.findViewById(R.id.txt_copy);
        // The visible text adds a prefix, but only the bare serviceName is copied below.
        txtServiceName.setText("微信号: " + serviceName);
        txtServiceName2.setText(title);
        txtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADKSystemUtils.copyString(mContext, serviceName);
                ToastUtil.showLong(mContext, "客服微信号已复制，您可以在微信中添加专属客服。");
            }
        });
        return layout;
    }

    //前往微信
    private void goWx() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivity(intent);
    }
}
