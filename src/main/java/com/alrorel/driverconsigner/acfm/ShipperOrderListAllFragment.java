/*
 * Shows a shipper's paged order list for one status filter and lets the user act on each order
 * from its row. Loads start from lazyLoadData, pull-to-refresh and several bus events, which reset
 * the page and call getDataFromServer; that call replaces or extends dataList and sets the footer,
 * while load-more appends the next page. Row buttons record pressPosition and pass input requests
 * to the host activity through OnStartFillCarListener. The input comes back later as a bus event,
 * and pressPosition then picks the order for confirmFillCar or the pay screen. A successful fill
 * or cancel reloads this list and, from a filtered page, also asks the "100" page to reload.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.PayActivity;
import com.alrorel.driverconsigner.activity.TalkActivity;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.OrderShipper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShipperOrderListAllFragment extends LazyLoadFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until initRecyclerView runs; the load callbacks and the status event all call into it.
     */
    private RecyclerViewConfigAdapter adapter;

    /**
     * Stays null unless the host activity implements the interface. The row buttons call it
     * directly, so the host must implement it.
     */
    private OnStartFillCarListener listener;
    /**
     * Shared with the adapter through the config. Refresh clears and refills it in place rather
     * than replacing it, so the adapter keeps seeing the same list.
     */
    private List<OrderShipper> dataList = new ArrayList<>();
    /**
     * A missing filter becomes "100", which is sent to the server as an empty status. The value is
     * also matched against bus events to decide whether this page reacts.
     */
    private String paramStatus;// 状态
    /**
     * Rows per request. A response of exactly this many rows is taken to mean another page may
     * follow.
     */
    private int pageSize = 10;
    /**
     * Row of the last fill, pay or confirmed cancel press. confirmFillCar and onInputPayMoney take
     * the order from this row, not from the event they handle.
     */
    private int pressPosition;

    /**
     * Armed by the fill-car button and cleared by the first matching weight event, so one press
     * submits at most once.
     */
    private boolean isRequestServerByFillCar = false; //收到装货信息后是否提交到服务器的标志

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        Log.e(TAG, "onAttach : " + activity.toString());
        if (activity instanceof OnStartFillCarListener) {
            listener = (OnStartFillCarListener) activity;
        }
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // getDataFromServer calls equals on paramStatus, so this must run before any load. A
        // missing or empty argument becomes "100".
        paramStatus = getArguments().getString("string_status", "");
        if (TextUtils.isEmpty(paramStatus)) {
            paramStatus = "100";
        }
    }

    @Override
    protected void lazyLoadData() {
        // Starts from the first page and shows the spinner before requesting. isRefresh true makes
        // the response replace the old rows.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The same dataList and pageSize reach the adapter through this config. The listener below
        // drives row clicks, refresh and load-more.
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
                        // position indexes dataList directly, the same list the adapter binds
                        // from.
                        OrderShipper data = dataList.get(position);
                        Intent i = new Intent(mContext, OrderDetailShipperActivity.class);
                        i.putExtra("string_id", data.orderBranchId + "");
                        startActivity(i);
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
                        // Pull-to-refresh goes back to the first page and replaces the rows.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more keeps pageIndex, which the last successful load already
                        // advanced, and appends the result.
                        getDataFromServer(false);
                    }

                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Requests page pageIndex with the current filter. The sign is computed over status, page and
     * pageSize and only then added, so any new parameter has to be put in before signing. With
     * isRefresh the old rows are dropped before the response is added; otherwise the response is
     * appended.
     */
    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", paramStatus.equals("100") ? "" : paramStatus);
        paramsMap.put("page", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        Log.e(TAG, "paramStatus = " + paramStatus);
        Log.e(TAG, "page = " + pageIndex);
        getApiService().getOrderListByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 0 touches the list. Other codes go to the error manager and leave
                    // the rows and the page index as they were.
                    if (response.code == 0) {
                        if (isRefresh)
                            dataList.clear();
                        // A null or empty page on refresh leaves the list empty, which then
                        // selects the no-data footer.
                        if (response.data != null && response.data.size() > 0)
                            dataList.addAll(response.data);
                        adapter.notifyDataSetChanged();

                        // Footer choice: a refresh that returns 0 rows gives state 6; 10 rows back
                        // (pageSize) gives state 1, since more may follow; 4 rows gives state 3. A
                        // later page that returns 0 rows while older rows remain also lands in
                        // state 3.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6, "暂无数据");
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "已显示全部订单");
                            }
                        }
                        // The page index advances only after a success, so a failed load-more
                        // retries the same page.
                        pageIndexPlus();
                        recyclerView.smoothScrollBy(0, 1);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Both the success and server-error paths close the progress dialog and stop
                    // the spinner, because either a refresh or a button action may have started
                    // them.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    // A failed request leaves the list and the page index untouched.
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Sets the status of the first row whose orderBranchId equals pair.first to pair.second,
     * without a server request. An unmatched id changes no row, but the list is still redrawn.
     */
    @Subscriber(tag = "on_change_order_status_by_shipper")
    private void onChangeOrderStatusEvent(Pair<Integer, Integer> pair) {
        for (int i = 0; i < dataList.size(); i++) {
            OrderShipper shipper = dataList.get(i);
            if (shipper.orderBranchId == pair.first) {
                shipper.status = pair.second;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "on_talk_success")
    private void onTalkSuccess(String orderId) {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        resetPageIndex();
        getDataFromServer(true);
    }

    @Subscriber(tag = "refresh_shipper_order_list")
    private void refreshList(String status) {
        // Only the page whose filter equals the posted status reloads. Posting "100" therefore
        // refreshes just the page whose filter is "100".
        if (TextUtils.isEmpty(paramStatus) || TextUtils.isEmpty(status)) {
            return;
        }
        if (paramStatus.equals(status)) {
            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
            resetPageIndex();
            getDataFromServer(true);
        }
    }

    @Subscriber(tag = "on_input_real_weight_fm")
    private void onInputWeight(List<String> info) {
        // info holds the weight, receiver name, receiver phone and the sender's status at indices
        // 0 to 3. Every list page receives the event, but only one whose filter matches index 3
        // and whose fill-car flag is armed submits it.
        Log.e(TAG, "paramStatus=" + paramStatus + " ,装货信息：" + info.toString());
        if (info.get(3).equals(paramStatus) && isRequestServerByFillCar) {
            isRequestServerByFillCar = false;
            confirmFillCar(info.get(0), info.get(1), info.get(2));
        }
    }

    @Subscriber(tag = "on_input_pay_money_fm")
    private void onInputPayMoney(String money) {
        // every list page gets the amount; only the shown one, whose row was pressed, pays
        if (dataList == null || dataList.size() == 0 || !getUserVisibleHint()) {
            // With an empty list, pressPosition has no row to pay for.
            return;
        }
        Intent i = new Intent(mContext, PayActivity.class);
        i.putExtra("string_money", money);
        i.putExtra("string_order_id", dataList.get(pressPosition).orderBranchId + "");
        startActivity(i);
    }

    /**
     * Submits loading info for the row at pressPosition. The position check returns early if the
     * list has shrunk since the press.
     */
    private void confirmFillCar(String weight, String receiveName, String receiveMob) {
        if (dataList == null || pressPosition >= dataList.size()) {
            return;
        }
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", dataList.get(pressPosition).orderBranchId + "");
        paramsMap.put("receiveName", receiveName);
        paramsMap.put("receiveMob", receiveMob);
        if (!TextUtils.isEmpty(weight)) {
            // The entered weight is scaled by 1000 and truncated. For example "2.5" becomes "2500"
            // and "0.0015" becomes "1"; an empty weight leaves the field out.
            paramsMap.put("realSingleweight", ((int) (Float.parseFloat(weight) * 1000)) + "");
        }
        // Signed after every field is set, so the sign also covers the optional weight.
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().confirmFillCarByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        resetPageIndex();
                        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                        getDataFromServer(true);
                        // Also asks the "100" page to reload, since its rows would otherwise keep
                        // the old status. On the "100" page itself the reload above already covers
                        // it.
                        if (!"100".equals(paramStatus))
                            EventBus.getDefault().post("100", "refresh_shipper_order_list");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Cancels by order id with orderType fixed at "1", then reloads the same way confirmFillCar
     * does.
     */
    private void cancelOrder(String orderId) {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("orderType", "1");
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().cancelOrderByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        resetPageIndex();
                        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                        getDataFromServer(true);
                        if (!"100".equals(paramStatus))
                            EventBus.getDefault().post("100", "refresh_shipper_order_list");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    public void onDestroy() {
        // Stops the refresh spinner before the fragment is destroyed, in case a request is still
        // pending.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        super.onDestroy();
    }

    /**
     * Binds rows from the enclosing fragment's dataList and wires each row's buttons to the
     * fragment's pressPosition, flag and listener.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        /**
         * Half the screen width less 30 px, used as the origin text's maximum width. For example,
         * a screen 1080 px wide gives (1080 - 30) / 2 = 525.
         */
        private int maxWidth = (ADKDisplayUtil.getDisplayMetrics(ShipperOrderListAllFragment.this.mContext).widthPixels - 30) / 2;

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_shipper_order_all, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final OrderShipper item = ShipperOrderListAllFragment.this.dataList.get(position);

            viewHolder.txtFrom.setText(item.packCityName + item.packCountyName);
            viewHolder.txtTo.setText(item.receiveCityName + item.receiveCountyName);
            viewHolder.txtOrderTime.setText("下单时间：" + item.acceptTime);
            viewHolder.txtGoodsName.setText(item.typename);
            String freight = AlrorelDataManager.formatFreightMoney(item.perTonFee, item.freightFee);
            viewHolder.txtGoodsMoney.setText(freight);
            // realSingleWeight is read as scaled by 1000, the same factor confirmFillCar sends.
            // Zero or empty hides the weight; otherwise it is shown with one decimal, so "2500"
            // shows as 2.5.
            if (!TextUtils.isEmpty(item.realSingleWeight)) {
                if (Float.parseFloat(item.realSingleWeight) == 0.0f) {
                    viewHolder.txtGoodsWeight.setVisibility(View.GONE);
                } else {
                    float weight = Float.parseFloat(item.realSingleWeight) / 1000;
                    String weightText = new DecimalFormat("#0.0").format(weight);
                    viewHolder.txtGoodsWeight.setText(weightText + "吨");
                    viewHolder.txtGoodsWeight.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.txtGoodsWeight.setVisibility(View.GONE);
            }
            viewHolder.txtDriverName.setText(item.driverName);
            viewHolder.txtDriverScore.setText(item.score);
            String str = item.plateNum + " / " + item.carLong + "米 / " + item.vehicleType;
            viewHolder.txtDriverInfo.setText(str);
            viewHolder.imgPortrait.setImageURI(Uri.parse(item.driverFace));
            // The label depends only on whether paymentFee is exactly the string "0"; any other
            // value, null included, picks the second label.
            if ("0".equals(item.paymentFee)) {
                viewHolder.btnPayMoney.setText("付款");
            } else {
                viewHolder.btnPayMoney.setText("继续付款");
            }

            // Holders are recycled, so statuses 0 to 4 set the bar and every button explicitly.
            // For 10 and 5 only the bar and the text are set. A status not listed here leaves the
            // holder's bar, text and buttons as they were.
            switch (item.status) {
                case 0: // 待装货
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtOrderStatus.setText("待装货");
                    viewHolder.btnFillCar.setText("确认装货");
                    viewHolder.btnFillCar.setVisibility(View.VISIBLE);
                    viewHolder.btnCancelOrder.setVisibility(View.VISIBLE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnPayMoney.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    break;
                case 1: // 已装货
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtOrderStatus.setText("已装货");
                    viewHolder.btnFillCar.setText("修改载货信息");
                    viewHolder.btnFillCar.setVisibility(View.VISIBLE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnPayMoney.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    break;
                // Statuses 2 and 3 are shown the same way.
                case 2:
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.btnFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnPayMoney.setVisibility(View.VISIBLE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtOrderStatus.setText("运输中");
                    break;
                case 3:
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.btnFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnPayMoney.setVisibility(View.VISIBLE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtOrderStatus.setText("运输中");
                    break;
                case 4:
                    viewHolder.txtOrderStatus.setText("已完成");
                    viewHolder.btnFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.GONE);
                    viewHolder.btnPayMoney.setVisibility(View.GONE);
                    // A completed order offers evaluation only while shipperEvaluate is empty.
                    // Once it is set, the whole bottom bar is hidden.
                    if (TextUtils.isEmpty(item.shipperEvaluate)) {
                        viewHolder.btnTalk.setVisibility(View.VISIBLE);
                        viewHolder.llBottom.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnTalk.setVisibility(View.GONE);
                        viewHolder.llBottom.setVisibility(View.GONE);
                    }
                    break;
                case 10: // 已取消
                    viewHolder.llBottom.setVisibility(View.GONE);
                    viewHolder.txtOrderStatus.setText("已取消");
                    break;
                case 5:
                    viewHolder.llBottom.setVisibility(View.GONE);
                    viewHolder.txtOrderStatus.setText("已完成");
                    break;
            }
            // Each listener captures this row's position and item. pressPosition is set on press
            // so the later bus event can find the order.
            viewHolder.btnFillCar.setOnClickListener(v -> {
                pressPosition = position;
                // With a freight fee, the host gets an empty weight and false; without one, it
                // gets the stored weight and true. The flag is armed in both cases so the next
                // matching weight event is submitted.
                if (!TextUtils.isEmpty(item.freightFee)) {
                    isRequestServerByFillCar = true;
                    listener.OnStartFillCar(item.orderBranchId + "", item.receiveName, item.receiveMob, "", false, paramStatus);
                } else {
                    isRequestServerByFillCar = true;
                    listener.OnStartFillCar(item.orderBranchId + "", item.receiveName, item.receiveMob, item.realSingleWeight, true, paramStatus);
                }
            });

            viewHolder.btnPayMoney.setOnClickListener(v -> {
                // pressPosition tells onInputPayMoney which order the amount belongs to.
                pressPosition = position;
                listener.OnInputPayMoney(item.orderBranchId + "");
            });

            viewHolder.btnCancelOrder.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShipperOrderListAllFragment.this.mContext);
                builder.setMessage("取消订单后，其他司机可以继续为您服务");
                builder.setNegativeButton("返回", null);
                builder.setPositiveButton("取消订单", (dialog, which) -> {
                    // The position is recorded only if the user confirms in the dialog.
                    // cancelOrder itself uses the id captured from item.
                    pressPosition = position;
                    cancelOrder(item.orderBranchId + "");
                });
                builder.create().show();
            });

            viewHolder.btnCallDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADKSystemUtils.callNumberDIAL(ShipperOrderListAllFragment.this.mContext, item.driverPhone);
                }
            });

            viewHolder.btnTalk.setOnClickListener(v -> {
                Intent i = new Intent(ShipperOrderListAllFragment.this.mContext, TalkActivity.class);
                i.putExtra("string_id", item.orderBranchId + "");
                i.putExtra("string_target_id", item.driverId + "");
                startActivity(i);
            });

            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position uses the same item type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.txt_orderStatus)
            TextView txtOrderStatus;
            @BindView(R.id.txt_goodsName)
            TextView txtGoodsName;
            @BindView(R.id.txt_goodsWeight)
            TextView txtGoodsWeight;
            @BindView(R.id.txt_goodsMoney)
            TextView txtGoodsMoney;
            @BindView(R.id.img_iccl_portrait)
            SimpleDraweeView imgPortrait;
            @BindView(R.id.txt_driverName)
            TextView txtDriverName;
            @BindView(R.id.txt_driverScore)
            TextView txtDriverScore;
            @BindView(R.id.txt_driverInfo)
            TextView txtDriverInfo;
            @BindView(R.id.txt_orderTime)
            TextView txtOrderTime;

            @BindView(R.id.txt_cancelOrder)
            TextView btnCancelOrder;
            @BindView(R.id.txt_fillCar)
            TextView btnFillCar;
            @BindView(R.id.txt_callDriver)
            TextView btnCallDriver;
            @BindView(R.id.txt_payMoney)
            TextView btnPayMoney;
            @BindView(R.id.txt_talk)
            TextView btnTalk;
            @BindView(R.id.ll_bottom)
            View llBottom;

            ViewHolder(View view) {
                super(view);
                // Binding runs first so txtFrom is set before its max width is applied.
                ButterKnife.bind(this, view);
                txtFrom.setMaxWidth(maxWidth);
            }

        }
    }

    /**
     * Implemented by the host activity to collect fill-car and payment input. The fragment expects
     * that input back as the "on_input_real_weight_fm" and "on_input_pay_money_fm" events.
     */
    public interface OnStartFillCarListener {
        /**
         * status carries the page's filter so that the returning weight event can name the page it
         * belongs to.
         */
        void OnStartFillCar(String id, String receiveName, String receiveMob, String realSingleWeight, boolean isHasGoodsValue, String status);

        void OnInputPayMoney(String orderId);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_shipper_order_list;
    }

}
