/*
 * Shows a user's driving-licence details from a serialized BltUserAll in the launching intent.
 * initView() stores the user, and bodyMethod() loads the licence photo with Picasso and sets the
 * text fields. Tapping the photo opens the full-screen gallery with that one image.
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
import com.squareup.picasso.Picasso;

public class CardDriverInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_carLicense1)
    ImageView imgCarLicense1;
    @BindView(R.id.txt_realName)
    TextView txtRealName;
    @BindView(R.id.txt_idCardNumber)
    TextView txtIdCardNumber;
    @BindView(R.id.txt_driveCarType)
    TextView txtDriveCarType;
    @BindView(R.id.txt_getCardTime)
    TextView txtGetCardTime;
    @BindView(R.id.txt_timeStart)
    TextView txtTimeStart;
    @BindView(R.id.txt_timeEnd)
    TextView txtTimeEnd;

    /**
     * This is set in initView() and read by bodyMethod() and the click handler. If initView() has
     * not run first, or the extra is missing, those uses throw a NullPointerException.
     */
    private BltUserAll intentUser;


    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("驾驶证");
    }

    @Override
    protected void initView() {


        Intent intent = getIntent();
        intentUser = (BltUserAll) intent.getSerializableExtra("Domain_BltUserAll");


    }

    @Override
    protected void bodyMethod() {

       // Picasso loads the picture location into the ImageView, here with no placeholder or error
       // image set.
       Picasso.with(mContext).load(intentUser.driverLicPic).into(imgCarLicense1);
        imgCarLicense1.setOnClickListener(view -> {

            Intent intent = new Intent(mContext,ViewPagerLargeImageGallery.class);
            // The gallery receives a one-element "arr_string" array with the same location as the
            // shown photo.
            String[] stringArray ={intentUser.driverLicPic};
            intent.putExtra("arr_string",stringArray);
            startActivity(intent);
        });
        txtRealName.setText(intentUser.realName);
        txtIdCardNumber.setText(intentUser.idNumber);
        txtDriveCarType.setText(intentUser.carClass);
        // These date fields are shown as the strings stored on the user, with no parsing or
        // reformatting.
        txtGetCardTime.setText(intentUser.firstIssueData);
        txtTimeStart.setText(intentUser.validStartDate);
        txtTimeEnd.setText(intentUser.validEndDate);

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_card_driver_info;
    }
}
