/*
 * Lazily loaded fragment that shows the shipper's saved frequent cargo sources in a paged,
 * pull-to-refresh list. Each row can be deleted after a confirm dialog or reopened in the publish
 * screen. initView sets up the refresh layout and the list config. The first lazy load, the list's
 * refresh and load-more callbacks and a tagged event-bus message all go through getDataFromServer.
 * That method fills the shared dataList the adapter reads from and advances the page index after
 * each successful reply.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.SourceOften;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class ShipperSourceOftenFragment extends LazyLoadFragment {

    /**
     * The config hands this same list object to the adapter, which reads rows from it by position.
     * The server callbacks clear, append to and remove from it in place, so it must never be
     * replaced with a new list.
     */
    private List<SourceOften> dataList = new ArrayList<>();
    /**
     * Used both as the requested page size and as the full-page test: a reply with exactly 10 rows
     * means another page may follow.
     */
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_shipper_source_history;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void bodyMethod() {
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The refresh layout, data list and page count given here drive the adapter's
        // pull-to-refresh and load-more footer, which call back into the listener below.
        config.addLayoutManager(new LinearLayoutManager(mContext)).addSwipeRefreshLayout(swipeRefreshLayout).addRecyclerView(recyclerView).addDataList(dataList).isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true).addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onRefresh() {
                        // Resetting first makes a refresh ask for the first page again. The old
                        // rows are cleared only when that reply succeeds, so a failed refresh
                        // leaves them shown.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    @Override
                    public void onLoadingMore() {
                        // Passing false appends the next page after the rows already loaded.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_shipper_mine_source_often, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The adapter position indexes dataList directly, so row order on screen is list
            // order.
            SourceOften bean = dataList.get(position);
            viewHolder.txtFrom.setText(bean.packCityName + bean.packCountyName);
            viewHolder.txtTo.setText(bean.receiveCityName + bean.receiveCountyName);

            // Multi-valued fields are stored ';'-separated, so carType "A;B" shows as "A / B" and
            // carLength "9.6;13" shows as "9.6-13".
            String carTypeText = bean.carType.contains(";") ? bean.carType.replace(";", " / ") : bean.carType;
            String carLengthText = bean.carLength.contains(";") ? bean.carLength.replace(";", "-") : bean.carLength;
            carLengthText = carLengthText.trim();

            String freightText = AlrorelDataManager.formatFreightMoney(bean.perTonFee, bean.freightFee);
            // MessageFormat fills {0} to {4}: goods type, weight divided by 1000 with the ton
            // unit, and freight on the first line, then length in metres and car type on the
            // second. Numeric arguments get locale number formatting, not toString.
            String goodsInfo = "{0} / {1}吨 / {2}\n{3}米 / {4}";
            goodsInfo = MessageFormat.format(goodsInfo, bean.goodsTypeName, bean.singleWeight / 1000, freightText, carLengthText, carTypeText);
            viewHolder.txtGoodsInfo.setText(goodsInfo);

            viewHolder.txtUseTimes.setText("");
            // Listeners are reset on every bind so a recycled holder acts on its current row. The
            // dialog's confirm button deletes the position captured at bind time.
            viewHolder.txtDelete.setOnClickListener(view -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除这条常发货源？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("删除", (dialog, which) -> delete(position));
                builder.create().show();
            });
            viewHolder.txtAgain.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, OrderPublishActivity.class);
                // The row's bean goes to OrderPublishActivity as an extra under both keys.
                intent.putExtra("Domain_SourceOften", bean);
                intent.putExtra("boolean_is_sourceoften_in", bean);
                startActivity(intent);
            });
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every item uses the same view type, so only the one row layout is inflated.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.txt_goodsInfo)
            TextView txtGoodsInfo;
            @BindView(R.id.txt_useTimes)
            TextView txtUseTimes;
            @BindView(R.id.txt_delete)
            TextView txtDelete;
            @BindView(R.id.txt_again)
            TextView txtAgain;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    public void getDataFromServer(final boolean isRefresh) {
        // Index 0 is sent as longitude and index 1 as latitude, each turned into a string by
        // concatenation.
        Double[] lngLat = SpManager.getLocationLngLat(mSetting);
        Map<String, String> params = new HashMap<>();
        params.put("lon", lngLat[0] + "");
        params.put("lat", lngLat[1] + "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // The signature is computed from the map as it stands before the "sign" entry is added, so
        // any parameter put after this line is not covered by it.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getSourceOftenListByShipper(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // Clearing happens inside the success branch, so rows stay visible while a
                        // refresh request is in flight.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list sets footer status 6 with the no-saved-sources message. A
                        // full page sets status 1, and a short or null page sets status 3 with the
                        // all-shown message. For example, 25 saved entries in pages of 10 give 10,
                        // 10 and then 5, and the third reply sets status 3.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6, "您还未保存过常发货源");
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                // 有数据
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "已显示全部常发货源");
                            }
                        }
                        // The page index advances only on a code 0 reply, so a failed page is
                        // requested again at the same index.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Both the success and error paths close the progress dialog and stop the
                    // refresh spinner, guarded by a null check on the bound view.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Subscriber(tag = "refresh_shipper_order_publish_list")
    private void refreshList(boolean isSuccessful) {
        // Reloads from the first page whenever an event arrives on this tag.
        resetPageIndex();
        getDataFromServer(true);
    }

    private void delete(final int position) {
        CustomDialog.showProgressDialog(mContext, "删除中");
        Map<String, String> params = new HashMap<>();
        // The id is read at the given position before the request, and the same position is
        // removed on success. Both steps assume the list has not shifted in between.
        params.put("id", dataList.get(position).id + "");
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().deleteSourceOftenByShipper(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            // When the last row is deleted, the footer switches to status 6,
                            // without the message used after a load.
                            adapter.changeFooterStatus(6);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
