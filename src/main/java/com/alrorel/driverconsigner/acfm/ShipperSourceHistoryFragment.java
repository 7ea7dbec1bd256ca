/*
 * Shows the shipper's paged history of published cargo records in a pull-to-refresh list. initView
 * wires the refresh layout and the recycler config, and bodyMethod starts the first load.
 * getDataFromServer sends a signed request with location and paging, then updates the shared list,
 * footer and page counter on the main thread. Pull-to-refresh and the event-bus tag reset paging
 * and reload, while load-more appends the next page. Each row offers a button that opens the
 * publish screen prefilled with that record.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.base.BaseListFragment;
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

/**
 * 货主端：我的发货-历史发货
 */

public class ShipperSourceHistoryFragment extends BaseListFragment {

    private RecyclerViewConfigAdapter adapter;
    /**
     * This same list object is given to the adapter config, so the fetch callback fills the list
     * the adapter reads and then only has to notify it.
     */
    private List<SourceOften> dataList = new ArrayList();
    /**
     * Used both as the request's pageSize and as the config's page count, so the two stay equal.
     */
    private int pageSize = 10;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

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
    protected void bodyMethod() {
        // Shows the refresh spinner before the first fetch; both fetch callbacks turn it off.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        // 配置
        RecyclerViewConfig config = new RecyclerViewConfig();
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // Resetting first makes the request ask for the first page; without it a
                        // refresh would send the already advanced index and lose earlier rows.
                        resetPageIndex();   // 重置页数
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Keeps the current pageIndex, which the last successful response already
                        // advanced, so this requests the following page.
                        getDataFromServer(false);
                    }
                });
        // adapter
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    public void getDataFromServer(boolean refresh) {
        // Element 0 is sent as lon and element 1 as lat.
        Double lnglat[] = SpManager.getLocationLngLat(mSetting);
        Map params = new HashMap();
        params.put("lon", lnglat[0] + "");
        params.put("lat", lnglat[1] + "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // 添加签名
        String sign = HttpSignUtil.signParams(params);
        params.put("sign", sign);
        // The request runs on the io scheduler and both callbacks run on the main thread, so
        // touching dataList and the adapter there is on the UI thread.
        getApiService().getSourceHistoryListByShipper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // Clearing happens only after a successful refresh response, so a failed
                        // refresh leaves the old rows in place.
                        if (refresh)
                            dataList.clear();

                        if (response.data != null && response.data.size() > 0)
                            dataList.addAll(response.data);

                        adapter.notifyDataSetChanged();
                        // An empty list after merging shows the no-records footer; otherwise the
                        // footer notes that only the last 30 days are listed.
                        if (dataList.size() == 0)
                            adapter.changeFooterStatus(6, "您最近还未发布过一次货物。");
                        else
                            adapter.changeFooterStatus(3, "仅显示最近30天内的发货记录");

                        // Advances after every successful response, even one with no rows, so the
                        // next load-more asks for the following page.
                        pageIndexPlus();
                    } else
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    // 关闭对话框
                    CustomDialog.closeProgressDialog();
                    // Guards against the refresh layout field being null when the response
                    // arrives.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, error -> {
                    // On failure neither the list nor pageIndex changes, so a retry requests the
                    // same page again.
                    error.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * 刷新列表项
     */
    @Subscriber(tag = "refresh_shipper_order_publish_list")
    private void refreshList(boolean b) {
        // Event-bus handler for this tag; it reloads from the first page exactly like
        // pull-to-refresh.
        resetPageIndex();   // 重置页数
        getDataFromServer(true);
    }


    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.item_shipper_mine_source_history, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // Position indexes dataList directly, since every visible item is a data row.
            SourceOften record = ShipperSourceHistoryFragment.this.dataList.get(position);
            vh.txtFrom.setText(record.packCityName + record.packCountyName);
            vh.txtTo.setText(record.receiveCityName + record.receiveCountyName);
            // 替换分割符
            String goodsType = record.goodsTypeName;
            String carType = record.carType;
            // Joined car types are spaced for display, e.g. "A;B" becomes "A / B".
            if (carType.contains(";"))
                carType = carType.replace(";", " / ");
            String carLength = record.carLength;
            // A length range is shown with a dash, e.g. "4.2;6.8" becomes "4.2-6.8".
            if (carLength.contains(";"))
                carLength = carLength.replace(";", "-");
            carLength = carLength.trim();
            // 运费
            String freightInfo = AlrorelDataManager.formatFreightMoney(record.perTonFee, record.freightFee);
            // First line holds goods type, weight divided by 1000 with the ton unit, and freight;
            // second line holds length in metres and car type.
            String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2}\n{3}米 /{4}",
                    goodsType, (record.singleWeight / 1000), freightInfo, carLength, carType);
            vh.txtGoodsInfo.setText(goodsInfo);

            vh.txtTime.setText(record.creTime);
            // 此处置空
            vh.txtOrderStatus.setText("");

            // The listener is replaced on each bind so it captures this row's record, which is
            // passed under the Domain_SourceOften key to the publish screen.
            vh.txtAgain.setOnClickListener(v -> {
                Intent intent = new Intent(ShipperSourceHistoryFragment.this.mContext, OrderPublishActivity.class);
                intent.putExtra("Domain_SourceOften", record);
                ShipperSourceHistoryFragment.this.startActivity(intent);
            });
            return vh;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position is reported as an ordinary item.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.txt_goodsInfo)
            TextView txtGoodsInfo;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_orderStatus)
            TextView txtOrderStatus;
            @BindView(R.id.txt_setOften)
            TextView txtSetOften;
            @BindView(R.id.txt_again)
            TextView txtAgain;

            ViewHolder(View v) {
                super(v);
                // Runs the generated binding, which fills the seven TextView fields from this row
                // view.
                ButterKnife.bind(this, v);
            }
        }
    }
}
