/*
 * Lists the user's receivers in a swipe-refresh RecyclerView and reloads from the first page on
 * every onStart, so changes made in ReceiverAddNewActivity show up on return. getDataFromServer
 * sends the page index and page size as a signed map; a refresh replaces the list and load-more
 * appends to it. When the "boolean_select" extra is true, tapping a row hands that receiver back
 * to the caller with result code 55104 and finishes. Otherwise rows ignore taps, and only each
 * row's edit link opens the editor.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.ShipperReceiver;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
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

/*
 *  收货人管理 总页
 */
public class ReceiverListActivity extends BaseListActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_addNew)
    Button btnAddNew;

    /**
     * The list shared with the adapter through the config. Binding and onItemClick both index into
     * it by position, so it must be changed before notifyDataSetChanged.
     */
    private List<ShipperReceiver> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;

    /**
     * 1000 rows are asked for per request, and a reply holding exactly 1000 rows is the only case
     * that picks footer status 1.
     */
    private int pageSize = 1000;
    private boolean isSelectMode = false;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_receiver_list;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("收货人信息");
        Intent intent = getIntent();
        // Select mode changes only when the extra is present; otherwise it keeps its false
        // default.
        if (intent.hasExtra("boolean_select")) {
            isSelectMode = intent.getBooleanExtra("boolean_select", false);
        }
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
        // Opens the editor with the add flag true and no receiver extra, so delete is hidden and
        // save passes an empty id.
        btnAddNew.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ReceiverAddNewActivity.class);
            intent.putExtra("boolean_add_new", true);
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        resetPageIndex();
        getDataFromServer(true);
    }

    @Override
    protected void bodyMethod() {


    }

    /**
     * Sets up the list through a RecyclerViewConfig: linear layout, dividers, hidden "more" footer
     * and a page count equal to pageSize. The listener routes refresh and load-more into
     * getDataFromServer. The adapter is created last, given the config, and then told to show the
     * list.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(this.mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(false)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps do nothing outside select mode.
                        if (!isSelectMode) return;
                        ShipperReceiver receiver = dataList.get(position);
                        Intent intent = new Intent(mContext, BalanceDetailActivity.class);
                        intent.putExtra("Domain_shipperReceiver", receiver);
                        setResult(55104, intent);
                        finish();
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // A refresh resets the page index before a clearing fetch. Load-more keeps
                        // the index that pageIndexPlus advanced after the last success and
                        // appends.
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

    /**
     * Requests page pageIndex with pageSize rows; the sign covers both values and is added last.
     * With clearAllItems true the reply replaces the list, and with false it is appended.
     */
    public void getDataFromServer(boolean clearAllItems) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getShipperReceiverList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // After merging, the footer status is 6 when the list is empty, 1 when the
                    // reply had exactly pageSize rows, and 3 with "没有更多了" otherwise. With pageSize
                    // 1000, a reply of 37 rows gives 3, and a refresh that returns nothing gives
                    // 6.
                    if (response.code == 0) {
                        if (clearAllItems) dataList.clear();
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "没有更多了");
                            }
                        }
                        // The index moves forward only after a successful reply, so a failed
                        // request asks for the same page next time.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // The progress dialog and refresh spinner are stopped for both success and
                    // server error codes. The null check covers a layout whose bindings were
                    // already cleared when the reply arrives.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Adapter with a single item type; each row is filled from dataList at the same position.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {
        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_receiver, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShipperReceiver receiver = dataList.get(position);
            viewHolder.txtName.setText(receiver.receiver);
            viewHolder.txtPhone.setText(receiver.phone);
            viewHolder.txtCompanyName.setText(receiver.merchant);
            // The edit link opens the editor with the add flag false and this row's receiver, so
            // the fields are prefilled and delete is shown.
            viewHolder.txtEdit.setOnClickListener(view -> {
                Intent intent = new Intent(ReceiverListActivity.this.mContext, ReceiverAddNewActivity.class);
                intent.putExtra("boolean_add_new", false);
                intent.putExtra("Domain_shipperReceiver", receiver);
                ReceiverListActivity.this.startActivity(intent);
            });
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        /**
         * Row holder whose four TextViews ButterKnife binds in the constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_name)
            TextView txtName;
            @BindView(R.id.txt_edit)
            TextView txtEdit;
            @BindView(R.id.txt_phone)
            TextView txtPhone;
            @BindView(R.id.txt_companyName)
            TextView txtCompanyName;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
