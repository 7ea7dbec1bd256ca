/*
 * Shows the vehicle-license details of the user passed in the starting intent: two license photos
 * and six text fields. initView reads the BltUserAll extra, and bodyMethod needs it already set
 * because it reads intentUser for every view. Tapping either photo opens
 * ViewPagerLargeImageGallery with both photo URLs, so the user can page between the front and the
 * back.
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

public class CardDriverLicenseInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_carLicense1)
    ImageView imgCarLicense1;
    @BindView(R.id.img_carLicense2)
    ImageView imgCarLicense2;
    @BindView(R.id.txt_carNumber)
    TextView txtCarNumber;
    @BindView(R.id.txt_carType)
    TextView txtCarType;
    @BindView(R.id.txt_carOwner)
    TextView txtCarOwner;
    @BindView(R.id.txt_carName)
    TextView txtCarName;
    @BindView(R.id.txt_registerTime)
    TextView txtRegisterTime;
    @BindView(R.id.txt_publishTime)
    TextView txtPublishTime;

    /**
     * Set only from the Serializable extra under the key "Domain_BltUserAll", the same key
     * CardInfoActivity uses when it starts this screen.
     */
    private BltUserAll intentUser;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("行驶证");
    }

    @Override
    protected void initView() {
        intentUser = (BltUserAll) getIntent().getSerializableExtra("Domain_BltUserAll");
    }

    @Override
    protected void bodyMethod() {
        Picasso.with(mContext).load(intentUser.drivingLicPic).into(imgCarLicense1);
        Picasso.with(mContext).load(intentUser.drivingLicPicBack).into(imgCarLicense2);
        // Both listeners send the same two-element array, front then back, and only int_index
        // differs: 0 here and 1 for the second photo. The index therefore selects the tapped
        // photo's position in that array.
        imgCarLicense1.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", new String[]{intentUser.drivingLicPic, intentUser.drivingLicPicBack});
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });
        imgCarLicense2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", new String[]{intentUser.drivingLicPic, intentUser.drivingLicPicBack});
            intent.putExtra("int_index", 1);
            startActivity(intent);
        });
        // Text fields are copied as they are from the user bean, with no formatting or empty-value
        // handling.
        txtCarNumber.setText(intentUser.plateNum);
        txtCarType.setText(intentUser.vehicleType);
        txtCarOwner.setText(intentUser.owner);
        txtCarName.setText(intentUser.brandModel);
        txtRegisterTime.setText(intentUser.registDate);
        txtPublishTime.setText(intentUser.issueDate);
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_card_driver_license_info;
    }

}
