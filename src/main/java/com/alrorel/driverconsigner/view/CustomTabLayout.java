/*
 * Wraps a fixed, fill-gravity TabLayout in a FrameLayout and builds each tab from the
 * custom_tab_item layout through addTab. The selection listener registered in the constructor
 * recolors the title of the tab gaining or losing selection. addTab colors new tabs itself,
 * because adding an unselected tab raises no selection callback. setupWithViewPager adds one more
 * listener so that choosing a tab moves the pager, and further listeners can be added through
 * addOnTabSelectedListener or the exposed TabLayout.
 */
package com.alrorel.driverconsigner.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;

/**
 * A TabLayout whose tabs use the custom_tab_item view (title plus the view_newMessage dot); the
 * selected title is dark, the others grey.
 */
public class CustomTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(mTabLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTitleColor(tab, R.color.black_2);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTitleColor(tab, R.color.black_8);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTitleColor(TabLayout.Tab tab, int colorRes) {
        // Tabs created directly on getTabLayout() may have no custom view; those are left as they
        // are.
        if (tab.getCustomView() != null) {
            ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_title))
                    .setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void addTab(String title, int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_item, mTabLayout, false);
        ((TextView) view.findViewById(R.id.txt_tab_title)).setText(title);
        TabLayout.Tab tab = mTabLayout.newTab().setCustomView(view);
        // The first tab added becomes the selected one; later tabs are added unselected.
        boolean first = mTabLayout.getTabCount() == 0;
        mTabLayout.addTab(tab, index, first);
        // For the first tab, the selection callback has already set the dark color; this call
        // matters for later tabs, which get no callback to turn them grey.
        setTitleColor(tab, first ? R.color.black_2 : R.color.black_8);
    }

    /**
     * The custom view of the tab at index, or null before that tab is added.
     */
    public View getTab(int index) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        return tab == null ? null : tab.getCustomView();
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Tapping a tab shows its page. Unlike TabLayout.setupWithViewPager this keeps the custom tabs
     * instead of rebuilding them from the adapter's titles.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Selects the tab at the pager's current page so that both start in step. The lookup is
        // null when the pager's page index has no tab yet, and selecting an already selected tab
        // only raises onTabReselected.
        TabLayout.Tab tab = mTabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null) tab.select();
    }
}
