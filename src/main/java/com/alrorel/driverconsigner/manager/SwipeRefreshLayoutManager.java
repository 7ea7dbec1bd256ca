/*
 * Applies a fixed colour scheme to a SwipeRefreshLayout and starts its spinner programmatically,
 * at an offset of either 24dp or 48dp.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;

/**
 * 处理刷新加载
 */
public class SwipeRefreshLayoutManager {

    public static void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        //default_refresh_colors:深到浅
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color_red_dark,
                R.color.app_theme_color_red_light,
                R.color.app_theme_color_yellow_light);
    }

    /**
     * The progress view moves from 0 to 24dp, converted to pixels for this context, and
     * setRefreshing(true) then shows the spinner without a pull gesture.
     */
    public static void refresh(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressViewOffset(false, 0, ADKDisplayUtil.dip2px(context, 24));
        swipeRefreshLayout.setRefreshing(true);
     }

    /**
     * Works the same as the two-argument version, but ends the spinner 48dp below the top.
     */
    public static void refresh(Context context, SwipeRefreshLayout swipeRefreshLayout, boolean flag) {
        swipeRefreshLayout.setProgressViewOffset(false, 0, ADKDisplayUtil.dip2px(context, 48));
        swipeRefreshLayout.setRefreshing(true);
    }

}
