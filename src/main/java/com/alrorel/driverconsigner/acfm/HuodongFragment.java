package com.alrorel.driverconsigner.acfm;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFragment;

/**
 * 活动：no screen hosts it; holds the three views HuodongFragment_ViewBinding binds from fm_huodong.
 */
public class HuodongFragment extends BaseFragment {
    TextView txtHeadTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_huodong;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bodyMethod() {
    }
}
