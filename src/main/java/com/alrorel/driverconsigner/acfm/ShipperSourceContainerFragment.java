/*
 * Hosts three shipper source pages in a ViewPager under a CustomTabLayout. bodyMethod adds one tab
 * per title, builds the three page fragments in title order and sets the adapter. It then links
 * pager and tabs in both directions, so swipes and tab taps stay in step.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFragment;
import com.alrorel.driverconsigner.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShipperSourceContainerFragment extends BaseFragment {
	@BindView(R.id.customTabLayout_fpc)
	CustomTabLayout tabLayout;
	@BindView(R.id.viewPager_fpc)
	ViewPager mViewPager;
	/**
	 * The page count comes from tabTitles, so fms must hold at least as many fragments, in the
	 * same order as the titles.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fms;
		MyPagerAdapter(FragmentManager fm, List<Fragment> fms) {
			super(fm);
			this.fms = fms;
		}
		@Override
		public int getCount() {
			return tabTitles.length;
		}
		@Override
		public Fragment getItem(int position) {
			return fms.get(position);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
		/**
		 * Left empty, so pages that move off screen are not detached and keep their fragment
		 * instances.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
	String[] tabTitles = new String[] {"我的货源","发货历史","常发货源"};
	@Override
	protected int setLayoutResource() {
		return R.layout.fm_shipper_source_container;
	}
	@Override
	protected void initView() {
	}
	@Override
	protected void bodyMethod() {
		// The listener only logs tab selection.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				Log.e("log", "onTabSelected");
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		for (int i = 0; i < tabTitles.length; i++) {
			tabLayout.addTab(tabTitles[i], i);
		}
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new ShipperSourceMyPublishFragment());
		fragmentList.add(new ShipperSourceHistoryFragment());
		fragmentList.add(new ShipperSourceOftenFragment());
		// Pages are added through the activity's fragment manager, not through this fragment's
		// child manager.
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(myPagerAdapter);
		// Page changes move the selected tab of the inner TabLayout.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
		tabLayout.setupWithViewPager(mViewPager);
	}
}
