package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.Coupon;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠劵：string_type "0" 未使用、"1" 已使用、"2" 已过期，即 getCouponList 的 status
 */
public class CouponListFragment extends LazyLoadFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private static final String[] STATUS_TEXT = {"未使用", "已使用", "已过期"};
    private static final String[] SOURCE_TEXT = {"邀请好友奖励", "好友邀请奖励", "新手奖励"};

    private String status;
    private List<Coupon> dataList = new ArrayList<>();
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_message_list;
    }

    @Override
    protected void initView() {
        status = getArguments() == null ? "0" : getArguments().getString("string_type", "0");
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void bodyMethod() {
    }

    @Override
    protected void lazyLoadData() {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getCouponList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (response.data != null) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3, "没有更多优惠劵了");
                        }
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.item_coupon_select, parent, false)) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            Coupon coupon = dataList.get(position);
            ((TextView) view.findViewById(R.id.txt_couponMoney)).setText("￥" + coupon.couponValue);
            ((TextView) view.findViewById(R.id.couponTitle)).setText(
                    coupon.source >= 0 && coupon.source < SOURCE_TEXT.length ? SOURCE_TEXT[coupon.source] : "优惠劵");
            ((TextView) view.findViewById(R.id.txt_tips3)).setText("· 有效期至" + coupon.endTime);
            view.findViewById(R.id.img_select).setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.txt_selectStatus)).setText(
                    coupon.status >= 0 && coupon.status < STATUS_TEXT.length ? STATUS_TEXT[coupon.status] : "");
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }
    }
}
