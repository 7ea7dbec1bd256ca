package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.WebHuodongActivity;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.HuoDong;
import com.alrorel.driverconsigner.bean.Notice;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动：带图片的平台公告即活动，点击进入 WebHuodongActivity
 */
public class HuodongFragment extends BaseListFragment {
    TextView txtHeadTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private List<HuoDong> dataList = new ArrayList<>();
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_huodong;
    }

    @Override
    protected void initView() {
        txtHeadTitle.setText("活动");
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
                        Intent intent = new Intent(mContext, WebHuodongActivity.class);
                        intent.putExtra("string_url", dataList.get(position).pageUrl);
                        startActivity(intent);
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
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "0");
        map.put("page", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        if (isRefresh) {
                            dataList.clear();
                        }
                        List<Notice> notices = response.data == null ? new ArrayList<>() : response.data;
                        for (Notice notice : notices) {
                            if (!TextUtils.isEmpty(notice.pic)) {
                                HuoDong huoDong = new HuoDong();
                                huoDong.picUrl = notice.pic;
                                huoDong.pageUrl = notice.url;
                                dataList.add(huoDong);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else if (notices.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3, "已显示全部活动");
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
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.item_simple_drawee_view, parent, false)) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            SimpleDraweeView imgPhoto = holder.itemView.findViewById(R.id.img_isdv_photo);
            imgPhoto.setImageURI(Uri.parse(dataList.get(position).picUrl));
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return 100;
        }
    }
}
