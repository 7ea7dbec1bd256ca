package com.alrorel.driverconsigner.acfm;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFragment;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Two tabs, chat and notices. Shows an unread dot on the notices tab until that tab is opened.
 */
public class MessageContainerFragment extends BaseFragment {
    @BindView(R.id.customTabLayout_fmc)
    CustomTabLayout tabLayout;
    @BindView(R.id.viewPager_fmc)
    ViewPager mViewPager;

    String[] tabTitles = {"微聊", "通知"};

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Opening the notices tab hides the dot and clears the saved flag, so a later
                // refresh_notice_tips event does not show it again.
                if (position == 1) {
                    //隐藏通知Tab上的未读tips
                    View tab = tabLayout.getTab(1);
                    View newMessageTip = tab.findViewById(R.id.view_newMessage);
                    newMessageTip.setVisibility(View.INVISIBLE);

                    SpManager.saveNoticeHasNew(mSetting, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void bodyMethod() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("log","onTabSelected");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < tabTitles.length; i++) {
            // The tabs are added here, after initView, so tab 1 only exists once this loop has
            // run.
            tabLayout.addTab(tabTitles[i],i);
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChatListFragment());
        fragments.add(new MessageFragment());

        // The activity's fragment manager is used, not this fragment's child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm, fragments);

        mViewPager.setAdapter(adapter);
        // Keeps the custom tab layout's indicator in step with swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(mViewPager);

        // With two pages, a limit of 1 keeps both fragments alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_message_container;
    }


    /**
     * 有新通知时显示通知Tab上的未读提示
     */
    @Subscriber(tag = "refresh_notice_tips")
    private void showUnreadNoticeTips(boolean is) {
        // The dot depends on the saved flag, not on the event's argument. The event tag must match
        // the poster's tag exactly.
        boolean hasNew = SpManager.getNoticeHasNew(mSetting);
        if (!hasNew) {
            return;
        }
        View tab = tabLayout.getTab(1);
        // The event can arrive before bodyMethod has added the tabs.
        if (tab == null) {
            Log.e(TAG, "--------> tab = null");
            return;
        }
        View newMessageTip = tab.findViewById(R.id.view_newMessage);
        newMessageTip.setVisibility(View.VISIBLE);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fms;

        MyPagerAdapter(FragmentManager fm, List<Fragment> fms) {
            super(fm);
            this.fms = fms;
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so fms must hold at least as many fragments as
            // there are titles.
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
    }
}
