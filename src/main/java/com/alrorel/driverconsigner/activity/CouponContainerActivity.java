/*
 * Shows coupons in three pages of a ViewPager, each a CouponListFragment that gets its page
 * through the argument "string_type" ("0", "1" or "2"). Taps on the three tab labels switch the
 * pager page. The page-change listener recolors the labels so the selected one uses black_2 and
 * the others black_8, and this happens for swipes as well as taps. The private MyPagerAdapter
 * serves the fragments list built in initView.
 */
package com.alrorel.driverconsigner.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.acfm.CouponListFragment;
import com.alrorel.driverconsigner.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponContainerActivity extends BaseListActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_tab1)
    TextView txtTab1;
    @BindView(R.id.txt_tab2)
    TextView txtTab2;
    @BindView(R.id.txt_tab3)
    TextView txtTab3;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled once in initView with three fragments. The adapter takes its count from this field
     * and its items from the same list passed to its constructor.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_coupon;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("优惠劵");

    }

    @Override
    protected void initView() {
        txtTab1.setOnClickListener(v -> viewPager.setCurrentItem(0));
        txtTab2.setOnClickListener(v -> viewPager.setCurrentItem(1));
        txtTab3.setOnClickListener(v -> viewPager.setCurrentItem(2));

        // The loop index also serves as the type argument, so page position and coupon type line
        // up: position 1 gets "1".
        for (int i = 0; i < 3; i++) {
            CouponListFragment fragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("string_type", i + "");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(fm, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any position other than 0 or 1 falls into the last branch, and with three pages
                // that is only position 2.
                if (i == 0) {
                    txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                    txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                    txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                } else if (i == 1) {
                    txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                    txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                    txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                } else {
                    txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                    txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                    txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void bodyMethod() {


    }

    /**
     * Serves fragments from a list that is fixed once built. FragmentPagerAdapter asks getItem for
     * a page only when that page is first needed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fms;

        MyPagerAdapter(FragmentManager fm, List<Fragment> fms) {
            super(fm);
            this.fms = fms;
        }

        @Override
        public int getCount() {
            // Reads the activity's fragments field, which is the same list instance passed in as
            // fms, so both sizes are 3.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fms.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Titles are empty because the tab labels are separate TextViews outside the pager.
            return "";
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的 Fragment
        }
    }
}
