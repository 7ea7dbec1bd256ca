/*
 * Shows the vehicle details of a user passed in the intent as a serialized BltUserAll. All text is
 * set once in initView(): plate number, vehicle type with length in metres, weight in tonnes, and
 * brand model.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BltUserAll;

public class CarInfoActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_carNumber)
    TextView txtCarNumber;
    @BindView(R.id.txt_carInfo)
    TextView txtCarInfo;
    @BindView(R.id.txt_carWeight)
    TextView txtCarWeight;
    @BindView(R.id.txt_carName)
    TextView txtCarName;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("车辆信息");

    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // The intent must carry this extra. Without it the calls below throw a
        // NullPointerException.
        BltUserAll user = (BltUserAll)intent.getSerializableExtra("Domain_BltUserAll");
        txtCarNumber.setText(user.plateNum);
        // The length value is shown as given, with the metre unit appended after the vehicle type
        // and a space.
        txtCarInfo.setText(user.vehicleType+" "+user.carLong+"米");
        // The weight string is parsed as an integer and divided by 1000 in integer arithmetic, so
        // the fraction is dropped. "25500" shows as 25 tonnes, and "800" as 0. A non-numeric or
        // null weight makes parseInt throw.
        txtCarWeight.setText(Integer.parseInt(user.weight)/1000+"吨");
        txtCarName.setText(user.brandModel);
    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_car_info;
    }
}
