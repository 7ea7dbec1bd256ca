/*
 * Shows the special cars already assigned to a source as read-only rows. bodyMethod takes the list
 * from the launching intent and inflates one row layout per entry. It fills in portrait, name,
 * vehicle summary and order status, then appends the rows to llSpecialCarContainer in list order.
 */
package com.alrorel.driverconsigner.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.SourceShipper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已指定专车列表
 */
public class SourceSpecialCarListActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.ll_specialCarContainer)
    LinearLayout llSpecialCarContainer;

    private List<SourceShipper.SpecialCarBean> intentList;// 从intent得到专车列表
    private List<SourceShipper.SpecialCarBean> dataList = new ArrayList<>();

    @Override
    protected int setShowContentView (Bundle savedInstanceState) {
        return R.layout.ac_source_special_car_list;
    }

    @Override
    protected void initHeadView (Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("已指定专车");
    }

    @Override
    protected void initView () {

    }

    @Override
    protected void bodyMethod () {
        // The launching intent must carry a serializable list under Domain_sourceSpecial. Without
        // it, intentList is null and the size() call in the loop throws.
        intentList = (List<SourceShipper.SpecialCarBean>) getIntent().getSerializableExtra("Domain_sourceSpecial");
        for (int i = 0; i < intentList.size(); i++) {
            SourceShipper.SpecialCarBean bean = intentList.get(i);
            // With a null parent, the row root's own layout_ attributes are not applied; addView
            // below gives it the container's default params.
            View view = View.inflate(mContext, R.layout.item_source_special_driver, null);
            SimpleDraweeView imgPortrait = view.findViewById(R.id.img_iccl_portrait);
            TextView txtDriverName = view.findViewById(R.id.txt_driverName);
            TextView txtDriverScore = view.findViewById(R.id.txt_driverScore);
            TextView txtDriverInfo = view.findViewById(R.id.txt_driverInfo);
            TextView txtStatus = view.findViewById(R.id.txt_status);
            View imgArrow = view.findViewById(R.id.img_arrow);

            imgPortrait.setImageURI(Uri.parse(bean.userLogo));
            txtDriverName.setText(bean.realName);
            // 车牌号 / 米 / 车类
            txtDriverInfo.setText(bean.plateNum + " / " + bean.carLong + "米 / " + bean.vehicleType);
            // Only status 0 reads as 未接单; any other value, e.g. 1 or 2, shows 已接单.
            if (bean.status == 0) {
                txtStatus.setText("未接单");
            } else {
                txtStatus.setText("已接单");
            }

            // INVISIBLE hides the arrow but keeps its space, so the row's other views keep their
            // positions.
            imgArrow.setVisibility(View.INVISIBLE);

            llSpecialCarContainer.addView(view);
        }
    }

}
