/*
 * Shows the identity-card details of the user passed in the starting intent: front and back
 * photos, name, gender, ID number and validity range. initView stores the BltUserAll extra, and
 * bodyMethod reads it on every line, so it depends on initView having run first. Each photo opens
 * ViewPagerLargeImageGallery over both photo URLs, positioned at the one that was tapped.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BltUserAll;
import com.squareup.picasso.Picasso;

public class CardIdCardInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_idCard)
    ImageView imgIdCard;
    @BindView(R.id.img_idCardBack)
    ImageView imgIdCardBack;
    @BindView(R.id.txt_realName)
    TextView txtRealName;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_idCardNumber)
    TextView txtIdCardNumber;
    @BindView(R.id.txt_idCardStartEndTime)
    TextView txtIdCardStartEndTime;

    private BltUserAll intentUser;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("身份证");
    }

    @Override
    protected void initView() {
        intentUser = (BltUserAll) getIntent().getSerializableExtra("Domain_BltUserAll");
    }

    @Override
    protected void bodyMethod() {
        // TextUtils.isEmpty is true for both null and an empty string, so a missing photo leaves
        // the image view untouched instead of starting a load.
        if (!TextUtils.isEmpty(intentUser.numberPic)) {
            Picasso.with(mContext).load(intentUser.numberPic).into(imgIdCard);
        }
        if (!TextUtils.isEmpty(intentUser.numberPicBack)) {
            Picasso.with(mContext).load(intentUser.numberPicBack).into(imgIdCardBack);
        }
        // Index 0 points at numberPic and index 1 at numberPicBack in the shared array. The array
        // is built as it stands, so an absent URL stays in its slot.
        imgIdCard.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", new String[]{intentUser.numberPic, intentUser.numberPicBack});
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });
        imgIdCardBack.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", new String[]{intentUser.numberPic, intentUser.numberPicBack});
            intent.putExtra("int_index", 1);
            startActivity(intent);
        });
        txtRealName.setText(intentUser.realName);
        txtGender.setText(intentUser.sex);
        txtIdCardNumber.setText(intentUser.idNumber);
        // Joins the two dates with a hyphen: for example, start "A" and end "B" give "A-B". A null
        // value is written as "null" by string concatenation.
        txtIdCardStartEndTime.setText(intentUser.startDate + "-" + intentUser.endDate);
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_card_id_card_info;
    }

}
