/*
 * Shows a driver's order list as six swipeable tabs, each a DriverOrderListAllFragment given one
 * status string through its arguments. tabTitles and fragmentStatus are paired by index: initView
 * builds one tab and one fragment per index, hands the fragments to a FragmentPagerAdapter and
 * links the pager to the tab strip. initHeadView reads the starting tab from the "int_index"
 * extra, and bodyMethod selects that tab on the pager.
 */
package com.alrorel.driverconsigner.activity;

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
import com.alrorel.driverconsigner.acfm.DriverOrderListAllFragment;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderContainerDriverActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.customTabLayout_aocd)
    CustomTabLayout tabLayout;
    @BindView(R.id.viewPager_aocd)
    ViewPager mViewPager;

    /**
     * Tab position to open, read from the "int_index" intent extra; it is 0 when the extra is
     * absent.
     */
    private int intentIndex;

    String[] tabTitles = {"全部", "待支付", "进行中", "已完成", "待评价", "已取消"};
    /**
     * Each status goes to the fragment at the same index as tabTitles. The loop in initView reads
     * this array with tabTitles' indices, so it must be at least as long or tab creation throws
     * ArrayIndexOutOfBoundsException. For example, index 2 gets the title "进行中" and the status
     * "0".
     */
    String[] fragmentStatus = {"", "-1", "0", "3", "4", "10"};


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_container_driver;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的订单");
        intentIndex = getIntent().getIntExtra("int_index",0);

    }

    @Override
    protected void initView() {
        // This listener only logs; it does not change pages itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

            DriverOrderListAllFragment rtDriverFragment = new DriverOrderListAllFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("string_status", fragmentStatus[i]);
            rtDriverFragment.setArguments(mBundle);
            fms.add(rtDriverFragment);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fms);
        mViewPager.setAdapter(adapter);//给ViewPager设置适配器
        // Swiping to a page updates the selected tab of the TabLayout returned by getTabLayout.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void bodyMethod() {
        // With "int_index" = 3 this opens the fourth tab, whose fragment received the status "3".
        mViewPager.setCurrentItem(intentIndex);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fms;

        MyPagerAdapter(FragmentManager fm, List<Fragment> fms) {
            super(fm);
            this.fms = fms;
        }

        @Override
        public int getCount() {
            // Uses the length of tabTitles, which equals fms.size() because initView adds exactly
            // one fragment per title.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fms.get(position);
        }

        /**
         * The empty body skips FragmentPagerAdapter's detach step, so a tab fragment stays
         * attached after its page leaves the pager's offscreen range.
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
