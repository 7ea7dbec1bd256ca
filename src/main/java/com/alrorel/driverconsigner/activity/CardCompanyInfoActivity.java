/*
 * Shows a user's business licence details taken from a serialized BltUserAll in the launching
 * intent. initView() only stores the user. bodyMethod() then loads the licence picture through
 * Fresco, sets the text fields, and opens a full-screen gallery when the picture is tapped.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BltUserAll;
import com.facebook.drawee.view.SimpleDraweeView;

public class CardCompanyInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_companyPic)
    SimpleDraweeView imgCompanyPic;
    @BindView(R.id.txt_companyName)
    TextView txtCompanyName;
    @BindView(R.id.txt_personName)
    TextView txtPersonName;
    @BindView(R.id.txt_companyAddress)
    TextView txtCompanyAddress;
    @BindView(R.id.txt_companyCardNumber)
    TextView txtCompanyCardNumber;

    /**
     * This is set in initView() and read in bodyMethod() and in the click handler. bodyMethod()
     * therefore depends on initView() having run first.
     */
    private BltUserAll intentUser;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("营业执照");

    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        intentUser = (BltUserAll) intent.getSerializableExtra("Domain_BltUserAll");


    }

    @Override
    protected void bodyMethod() {

        // The stored picture string is parsed as a URI and handed to the Fresco view, which loads
        // it.
        imgCompanyPic.setImageURI(Uri.parse(intentUser.businessPic));
        imgCompanyPic.setOnClickListener(view -> {

            Intent intent = new Intent(mContext,ViewPagerLargeImageGallery.class);
            // The gallery receives a one-element array under "arr_string", holding the same
            // picture string that is shown here.
            String[] stringArray ={intentUser.businessPic};
            intent.putExtra("arr_string",stringArray);
            startActivity(intent);
        });

        txtCompanyName.setText(intentUser.companyName);
        txtPersonName.setText(intentUser.legalPerson);
        txtCompanyAddress.setText(intentUser.address);
        txtCompanyCardNumber.setText(intentUser.creditCode);

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_card_company_info;
    }
}
