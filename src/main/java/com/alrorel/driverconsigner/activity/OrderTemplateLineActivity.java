/*
 * Shows the user's shipper template routes, fetched from the API, in a pull-to-refresh list, and
 * returns the tapped route to the screen that opened it. The base class drives the lifecycle
 * through setShowContentView, initHeadView, initView and bodyMethod. bodyMethod starts the first
 * fetch behind a progress dialog. getDataFromServer fills the shared dataList and sets the list
 * footer state. The adapter reads that same list to draw rows. A tap posts the chosen route on the
 * event bus under a string tag and closes the screen. An empty result instead offers to dial
 * customer service.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.ShipperTemplateLine;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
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

import org.simple.eventbus.EventBus;

public class OrderTemplateLineActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;


    private RecyclerViewConfigAdapter adapter;
    /**
     * Shared by the config, the row binder and the click handler. Positions from the adapter index
     * straight into it, so it must only change on the main thread before notifyDataSetChanged.
     */
    private List<ShipperTemplateLine> dataList = new ArrayList<>();

    /**
     * With 1000 rows per request, one page normally holds everything. The footer shows "load more"
     * only when a response comes back exactly this full.
     */
    private int pageSize = 1000;


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("货源路线");
    }

    @Override
    protected void initView() {
        //初始化下拉刷新控件
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        //初始化查询列表
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // The dialog opened here is closed in both the success and the error callbacks of the
        // fetch.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    private void initRecyclerView() {

        /****初始化列表最初显示界面****/
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The event carries the route object under the tag
                        // "select_template_line_success". A receiver must subscribe with that same
                        // tag to get it before this screen finishes.
                        ShipperTemplateLine templateLine = dataList.get(position);
                        EventBus.getDefault().post(templateLine, "select_template_line_success");
                        OrderTemplateLineActivity.this.finish();
                    }

                    @Override
                    public void onRefresh() {
                        // The page index is reset first, so the refresh asks for the first page
                        // again and its result replaces the list.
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

        // The adapter has to exist before the first fetch, because the response callback calls
        // notifyDataSetChanged and changeFooterStatus on it.
        this.adapter = new MyListAdapter(mContext);
        this.adapter.setConfig(config);
        this.adapter.showList();
    }

    /**
     * 从服务器获取模板路线列表数据
     */
    public void getDataFromServer(boolean isRefresh) {
        // When isRefresh is true, the response replaces dataList (first load, refresh). When it is
        // false, the response is appended (load more).
        Map<String, String> params = new HashMap<>();
        // pageIndex comes from the base class. It advances only after a successful response, at
        // pageIndexPlus below.
        params.put("page", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // The signature is computed over page and pageSize before "sign" itself is added, so the
        // signature is not part of its own input.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getShipperTemplateLineList(params)
                .subscribeOn(Schedulers.io())  // 指定事件产生线程在IO线程
                .observeOn(AndroidSchedulers.mainThread())    //指定事件消费线程在主线程
                .subscribe(templateLineListResponse -> {
                    // Code 0 means success. Any other code goes to the shared error manager
                    // without touching the list or the page index.
                    if (templateLineListResponse.code == 0) {
                        //清空数据
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (templateLineListResponse.data != null && templateLineListResponse.data.size() > 0) {
                            dataList.addAll(templateLineListResponse.data);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list after a refresh or a load-more sets footer status 6 and
                        // raises a dialog. Both of its buttons also finish the activity.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("您还没有模板路线，请联系客服为您添加");
                            builder.setNegativeButton("返回", (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                                finish();
                            });
                            builder.setPositiveButton("联系客服", (DialogInterface dialog, int which) -> {
                                // The phone number is read from stored settings through SpManager,
                                // and the dialer opens with it before the screen closes.
                                ADKSystemUtils.callNumberDIAL(mContext, SpManager.getApp7788Info4ServicePhone(mSetting));
                                dialog.dismiss();
                                finish();
                            });
                            builder.create().show();


                        } else if (templateLineListResponse.data != null && templateLineListResponse.data.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3, "已显示全部货源路线\n如需新建货源路线联系平台客服");
                        }
                        // This runs after every successful response, including an empty one, so
                        // the next load-more requests the following page.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(templateLineListResponse.code, templateLineListResponse.message);
                    }
                    // Closing the dialog and the refresh spinner here and in the error branch
                    // keeps the UI from staying busy after any outcome.
                    CustomDialog.closeProgressDialog();
                    //关闭下拉更新
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    //关闭下拉更新
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }


    /* ########################################################
	 * MyListAdapter 模板路线 Adapter
	 * ########################################################*/
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        /**
         * Every data row uses one view type. Footer rows are assumed to be handled by the base
         * adapter.
         */
        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View convertView = mLayoutInflater.inflate(R.layout.item_template_line, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShipperTemplateLine templateLine = dataList.get(position);
            // The row title is built as pack city and county, a dash, then receive city and
            // county, e.g. "AB - CD".
            viewHolder.txtAddressTitle.setText(MessageFormat.format("{0}{1} - {2}{3}", templateLine.packCityName, templateLine.packCountyName, templateLine.receiveCityName, templateLine.receiveCountyName));
            int money;
            // The fees are parsed as integer text and divided by 100 with integer division, so
            // "12345" shows as 123 and the remainder is dropped. MessageFormat then renders the
            // number with the locale's grouping.
            if (!TextUtils.isEmpty(templateLine.perTonFee)) {
                money = Integer.parseInt(templateLine.perTonFee) / 100;
                String tmp = MessageFormat.format("{0}　{1}元/吨", templateLine.goodstypeName, money);
                viewHolder.txtGoodsType.setText(tmp);
            } else {
                // The per-truck fee is used only when the per-ton fee is null or empty, so
                // freightFee must then hold integer text.
                money = Integer.parseInt(templateLine.freightFee) / 100;
                String tmp = MessageFormat.format("{0}　{1}元/车", templateLine.goodstypeName, money);
                viewHolder.txtGoodsType.setText(tmp);
            }

            // A length range stored as "4.2;6.8" is shown as "4.2-6.8(米)" followed by the car
            // type.
            String txtCarType = MessageFormat.format("{0}(米)　{1}", templateLine.carLength.replace(";", "-"), templateLine.carType);
            viewHolder.txtCarType.setText(txtCarType);

            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_addressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_goodsType)
            TextView txtGoodsType;
            @BindView(R.id.txt_carType)
            TextView txtCarType;

            ViewHolder(View view) {
                super(view);
                // Binding assigns the three text fields from this row view. onBindViewHolderItem
                // relies on them being set.
                ButterKnife.bind(this, view);
            }
        }


    }


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // The returned layout must contain the head views, swipeRefreshLayout and recycler ids
        // that the field bindings require.
        return R.layout.ac_order_template_line;
    }

}
