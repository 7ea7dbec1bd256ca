/*
 * Shows a shipper's order list as five swipeable tabs, each a ShipperOrderListAllFragment given
 * one status string through its arguments, with the same pager wiring as the driver screen. It
 * also acts as the fragments' OnStartFillCarListener: the two callbacks open the
 * weight-confirmation screen or the pay-amount screen for an order, passing the order id and other
 * values as intent extras. initHeadView reads the starting tab from "int_index", and bodyMethod
 * selects it.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.acfm.ShipperOrderListAllFragment;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderContainerShipperActivity extends BaseActivity implements ShipperOrderListAllFragment.OnStartFillCarListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.customTabLayout_aocs)
    CustomTabLayout tabLayout;
    @BindView(R.id.viewPager_aocs)
    ViewPager mViewPager;

    /**
     * Starting tab from "int_index", 0 by default. The same index means a different tab than on
     * the driver screen: 2 opens "已完成" here but "进行中" there.
     */
    private int intentIndex;

    String[] tabTitles = {"全部", "进行中", "已完成", "待评价", "已取消"};
    /**
     * Paired by index with tabTitles and read with its indices in initView, so it needs at least
     * five entries. For example, index 1 gives the "进行中" tab the status "0".
     */
    String[] fragmentStatus = {"", "0", "3", "4", "10"};
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_container_shipper;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的订单");
        intentIndex = getIntent().getIntExtra("int_index",0);

    }

    @Override
    protected void initView() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logging only; page selection comes from the pager wiring below.
                Log.e("log","onTabSelected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        List<Fragment> fms = new ArrayList<>();

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabTitles[i], i);

            // Each fragment gets its own Bundle holding only fragmentStatus[i] under
            // "string_status".
            ShipperOrderListAllFragment rtShipperFragment = new ShipperOrderListAllFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("string_status", fragmentStatus[i]);
            rtShipperFragment.setArguments(mBundle);
            fms.add(rtShipperFragment);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fms);
        mViewPager.setAdapter(adapter);//给ViewPager设置适配器
        // Swiping to a page updates the selected tab of the TabLayout returned by getTabLayout.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void bodyMethod() {
        mViewPager.setCurrentItem(intentIndex);
    }

    /*
     * 进入装货确认页
     * */
    @Override
    public void OnStartFillCar(String orderid, String driverName, String driverTel, String fillWeight, boolean showRealWeight,String pageType) {
        // Extras travel under these fixed key strings, and a receiver finds them only by the same
        // keys. showRealWeight goes in as a boolean and the rest as strings. The event-bus key
        // "on_input_real_weight_fm" is fixed for this callback.
        Intent intent = new Intent(mContext,ConfirmWeightActivity.class);
        intent.putExtra("string_id",orderid);
        intent.putExtra("string_receive_name", driverName);
        intent.putExtra("string_receive_phone", driverTel);
        intent.putExtra("string_fill_weight", fillWeight);
        intent.putExtra("boolean_is_need_weight", showRealWeight);
        intent.putExtra("string_event_bus_key", "on_input_real_weight_fm");
        intent.putExtra("string_page_type",pageType);
        startActivity(intent);
        // Zero resource ids turn off the enter and exit animations for this screen switch.
        overridePendingTransition(0, 0);
    }
    /*
    * 进入支付页面
    * */
    @Override
    public void OnInputPayMoney(String orderid) {
        // Unlike OnStartFillCar, this passes only the order id and its own fixed event-bus key
        // string.
        Intent intent = new Intent(mContext, ConfirmInputPayMoneyActivity.class);
        intent.putExtra("string_id", orderid);
        intent.putExtra("string_event_bus_key", "on_input_pay_money_fm");
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fms;

        MyPagerAdapter(FragmentManager fm, List<Fragment> fms) {
            super(fm);
            this.fms = fms;
        }

        @Override
        public int getCount() {
            // Counts the titles, which matches fms.size() because initView adds one fragment per
            // title.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fms.get(position);
        }

        /**
         * The empty body skips FragmentPagerAdapter's detaching of the fragment, so a tab fragment
         * stays attached once its page has been created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
