/*
 * Serves as the hub screen for a user's documents: it receives a BltUserAll through the intent and
 * offers rows that open the ID-card, company, driver and vehicle-license detail screens. initView
 * reads the user, hides the ID-card and company rows, and fills the driver and vehicle summaries.
 * bodyMethod then wires each row to its detail activity, forwarding the same user object. Both
 * methods read intentUser, so the extra must be present.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BltUserAll;

public class CardInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_idCardNumber)
    TextView txtIdCardNumber;
    @BindView(R.id.txt_idCardInfo)
    TextView txtIdCardInfo;
    @BindView(R.id.rl_idCard)
    RelativeLayout rlIdCard;
    @BindView(R.id.txt_companyName)
    TextView txtCompanyName;
    @BindView(R.id.txt_companyInfo)
    TextView txtCompanyInfo;
    @BindView(R.id.rl_companyInfo)
    RelativeLayout rlCompanyInfo;
    @BindView(R.id.txt_driverNumber)
    TextView txtDriverNumber;
    @BindView(R.id.txt_driverInfo)
    TextView txtDriverInfo;
    @BindView(R.id.rl_driverInfo)
    RelativeLayout rlDriverInfo;
    @BindView(R.id.txt_carNumber)
    TextView txtCarNumber;
    @BindView(R.id.txt_carInfo)
    TextView txtCarInfo;
    @BindView(R.id.rl_driverLicense)
    RelativeLayout rlDriverLicense;

    /**
     * Passed unchanged to every detail screen under the same "Domain_BltUserAll" key it was read
     * from.
     */
    private BltUserAll intentUser;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("证件信息");
    }

    @Override
    protected void initView() {
        intentUser = (BltUserAll) getIntent().getSerializableExtra("Domain_BltUserAll");
        // 隐藏身份证和公司信息入口
        rlIdCard.setVisibility(View.GONE);
        rlCompanyInfo.setVisibility(View.GONE);
        // 司机证：使用身份证号码代替证号
        txtDriverNumber.setText(intentUser.idNumber);
        // The summary line is the name, a space, then the validity range: for example, realName
        // "N", validStartDate "S" and validEndDate "E" give "N S-E".
        txtDriverInfo.setText(intentUser.realName + " " + intentUser.validStartDate + "-" + intentUser.validEndDate);
        // 行驶证：使用车牌号代替证号
        txtCarNumber.setText(intentUser.plateNum);
        // An empty or null registration date clears the line, rather than showing the label with
        // nothing or "null" after it.
        if (!TextUtils.isEmpty(intentUser.registDate)) {
            txtCarInfo.setText("注册时间：" + intentUser.registDate);
        } else {
            txtCarInfo.setText("");
        }
    }

    @Override
    protected void bodyMethod() {
        // Each of the four rows starts its detail activity with the user stored under the key that
        // the ID-card and license screens read in their initView.
        rlIdCard.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CardIdCardInfoActivity.class);
            intent.putExtra("Domain_BltUserAll", intentUser);
            startActivity(intent);
        });
        rlCompanyInfo.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CardCompanyInfoActivity.class);
            intent.putExtra("Domain_BltUserAll", intentUser);
            startActivity(intent);
        });
        rlDriverInfo.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CardDriverInfoActivity.class);
            intent.putExtra("Domain_BltUserAll", intentUser);
            startActivity(intent);
        });
        rlDriverLicense.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CardDriverLicenseInfoActivity.class);
            intent.putExtra("Domain_BltUserAll", intentUser);
            startActivity(intent);
        });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_card_info;
    }

}
