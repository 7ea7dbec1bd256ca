/*
 * Shows a driver's orders as a paged, pull-to-refresh list, filtered by a status string from the
 * fragment arguments, where each row offers actions that depend on its order status. All loading
 * goes through getDataFromServer: it signs the paging parameters, fetches on an IO thread, and
 * then on the main thread merges the results into dataList, sets the footer and may start a
 * countdown timer. The adapter reads dataList and the timer's elapsed tick count directly. Row
 * buttons trigger cancel, cancel-payment, collect-money and confirm-loading requests, which either
 * reload the list or patch one row. Event-bus subscribers do the same in response to other
 * screens. The page index lives in the base fragment: every full reload resets it first, and every
 * successful load advances it.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.alrorel.driverconsigner.activity.DriverFinishShareActivity;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderUploadReceiptActivity;
import com.alrorel.driverconsigner.activity.OrderWaitPayActivity;
import com.alrorel.driverconsigner.activity.PayActivity;
import com.alrorel.driverconsigner.activity.TalkActivity;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.OrderResp;
import com.alrorel.driverconsigner.bean.OrderShipper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 所有的货单
 */

public class DriverOrderListAllFragment extends LazyLoadFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private RecyclerViewConfigAdapter adapter;
    /**
     * One shared list: the recycler config and the row binding both read it, while loads, status
     * events and confirm replies change it in place. It must therefore stay the same instance and
     * is never reassigned.
     */
    private List<OrderShipper> dataList = new ArrayList<>();
    /**
     * Rows requested per page. A reply with exactly this many rows sets the footer to the state
     * that allows loading more.
     */
    private int pageSize = 10;
    /**
     * Status filter for the request. "100" is the default and goes to the server as an empty
     * status.
     */
    private String paramStatus;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // A missing or empty "string_status" argument falls back to "100". getDataFromServer calls
        // paramStatus.equals, so this must run before the first load.
        paramStatus = getArguments().getString("string_status", "");
        if (TextUtils.isEmpty(paramStatus)) {
            paramStatus = "100";
        }
    }

    @Override
    protected void lazyLoadData() {
        // The page index is reset before a full reload so the reply replaces the list instead of
        // being appended to it.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize).addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                OrderShipper data = dataList.get(position);
                // Rows with status -1 open the waiting-payment screen and every other status opens
                // the detail screen. Both pass the branch id as a string.
                if (data.status == -1) {
                    Intent intent = new Intent(mContext, OrderWaitPayActivity.class);
                    intent.putExtra("string_id", "" + data.orderBranchId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                    intent.putExtra("string_id", "" + data.orderBranchId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFooterItemClick() {
            }

            @Override
            public boolean onItemLongClick(View convertView, int position) {
                return false;
            }

            @Override
            public void onRefresh() {
                resetPageIndex();
                // The timer is stopped before reloading, which also zeroes the elapsed tick count,
                // so the new rows show their full server countdown.
                cancelTimer();
                getDataFromServer(true);
            }

            @Override
            public void onLoadingMore() {
                // Load-more keeps the current page index and does not clear the list, so the reply
                // is appended after the existing rows.
                getDataFromServer(false);
            }
        });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> paramMap = new HashMap<>();
        // A filter of "100" is sent as an empty status; any other value is passed through
        // unchanged, e.g. "2" is sent as "2".
        paramMap.put("status", paramStatus.equals("100") ? "" : paramStatus);
        paramMap.put("page", "" + pageIndex);
        paramMap.put("pageSize", "" + pageSize);
        // The signature is computed over status, page and pageSize before the sign entry is added,
        // so sign is not among the signed values.
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));
        Log.e(TAG, "paramStatus = " + paramStatus);
        getApiService().getOrderListByDriver(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<List<OrderShipper>>>() {
                    @Override
                    public void accept(@NonNull HttpResponse<List<OrderShipper>> httpResponse) throws Exception {
                        // A non-zero code goes to the error handler and leaves dataList, the
                        // footer and the page index unchanged.
                        if (httpResponse.code == 0) {
                            // 如果刷新，就清空
                            if (isRefresh) {
                                // The list is cleared only after a successful reply, so a failed
                                // refresh keeps the old rows on screen.
                                dataList.clear();
                            }
                            if (httpResponse.data != null && httpResponse.data.size() > 0) {
                                dataList.addAll(httpResponse.data);
                            }
                            // 刷新view
                            adapter.notifyDataSetChanged();
                            // The footer takes status 6 with a message when no rows are loaded at
                            // all. Otherwise it takes 1 when this page came back full (10 of 10)
                            // and 3 when it came back short (e.g. 7 rows) or empty.
                            if (dataList.size() == 0) {
                                // 当前列表为空
                                adapter.changeFooterStatus(6, "无订单数据");
                            } else {
                                if (httpResponse.data != null && httpResponse.data.size() == pageSize) {
                                    adapter.changeFooterStatus(1);
                                } else {
                                    adapter.changeFooterStatus(3);
                                }
                            }
                            // The largest countdown among all loaded rows drives the timer, e.g.
                            // rows "30" and "90" give a 90-tick timer. Rows without a countdown
                            // are skipped, and when no value is positive no timer starts.
                            int maxTime = -1;
                            for (int i = 0; i < dataList.size(); i++) {
                                OrderShipper orderShipper = dataList.get(i);
                                if (!TextUtils.isEmpty(orderShipper.countdown)) {
                                    int countdown = Integer.parseInt(orderShipper.countdown);
                                    if (countdown > maxTime) {
                                        maxTime = countdown;
                                    }
                                }
                            }
                            if (maxTime > 0) {
                                createTimer(maxTime);
                            }
                            // The page advances only after a successful reply, so a failed
                            // load-more retries the same page.
                            pageIndexPlus();
                            recyclerView.smoothScrollBy(0, 1);
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                        }
                        // Both the success and server-error paths close the progress dialog and
                        // stop the refresh spinner, so the screen never stays busy after a reply.
                        CustomDialog.closeProgressDialog();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    // 当改变了订单状态
    @Subscriber(tag = "on_change_order_status_by_driver")
    private void onChangeOrderStatusEvent(Pair<Integer, Integer> statusPair) {
        // Updates the first row whose branch id equals pair.first, using pair.second as its new
        // status. The list is redrawn even when no row matches.
        for (int i = 0; i < dataList.size(); i++) {
            OrderShipper orderShipper = dataList.get(i);
            if (orderShipper.orderBranchId == statusPair.first) {
                // 更新状态
                orderShipper.status = statusPair.second;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "on_talk_success")
    private void onTalkSuccess(String data) {
        // A full reload after the timer is cancelled, with the spinner shown first.
        cancelTimer();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        resetPageIndex();
        getDataFromServer(true);
    }

    @Subscriber(tag = "refresh_driver_order")
    private void refreshOnBuySuccess(boolean isRefresh) {
        cancelTimer();
        resetPageIndex();
        getDataFromServer(true);
    }

    @Subscriber(tag = "refresh_driver_order_list")
    private void refreshList(String method) {
        // Reloads only when the posted status string equals this fragment's filter, e.g. posting
        // "100" reloads only the fragment filtered by "100".
        if (TextUtils.isEmpty(paramStatus) || TextUtils.isEmpty(method)) {
            return;
        }
        if (paramStatus.equals(method)) {
            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
            resetPageIndex();
            getDataFromServer(true);
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_driver_order_list;
    }

    private void cancelOrder(String orderBranchId) {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderBranchId", orderBranchId);
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));
        getApiService().cancelOrderByDriver(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public void accept(@NonNull HttpResponse<Object> httpResponse) throws Exception {
                        // On success the whole list is reloaded from the first page rather than
                        // patched, so the cancelled row shows its new server status.
                        if (httpResponse.code == 0) {
                            // 如果操作成功，刷新
                            resetPageIndex();
                            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                            getDataFromServer(true);
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                            CustomDialog.closeProgressDialog();
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    private void cancelPay(String orderId) {
        CustomDialog.showProgressDialog(mContext, "正在取消支付");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));
        getApiService().cancelPayOrderByDriver(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public void accept(@NonNull HttpResponse<Object> httpResponse) throws Exception {
                        // Unlike the other actions, success here also cancels the timer before
                        // reloading, which resets the elapsed ticks used in each row's countdown
                        // text.
                        if (httpResponse.code == 0) {
                            // 如果操作成功，刷新
                            cancelTimer();
                            resetPageIndex();
                            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                            getDataFromServer(true);
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                            CustomDialog.closeProgressDialog();
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * The orderShipper argument is used only after success, to pass the origin and destination
     * city names to the share screen.
     */
    private void confirmCollectMoney(final String orderId, final OrderShipper orderShipper) {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));
        getApiService().collectMoneyByDriver(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public void accept(@NonNull HttpResponse<Object> httpResponse) throws Exception {
                        if (httpResponse.code == 0) {
                            // 如果操作成功，刷新
                            resetPageIndex();
                            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                            getDataFromServer(true);
                            // 通知司机订单列表刷新
                            if (!"100".equals(paramStatus))
                                EventBus.getDefault().post("100", "refresh_driver_order_list");
                            Intent intent = new Intent(mContext, DriverFinishShareActivity.class);
                            intent.putExtra("string_from_city_name", orderShipper.packCityName);
                            intent.putExtra("string_to_city_name", orderShipper.receiveCityName);
                            startActivity(intent);
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * This confirms loading and updates only the row with the given order id from the response status.
     */
    private void confirmFillCar(String orderId) {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));
        getApiService().confirmFillCarByDriver(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<OrderResp>>() {
                    @Override
                    public void accept(@NonNull HttpResponse<OrderResp> httpResponse) throws Exception {
                        if (httpResponse.code == 0) {
                            // 如果操作成功，更新状态
                            if (httpResponse.data != null) {
                                // Patches only the row whose branch id, in string form, equals
                                // orderId, and this list is not reloaded. The "100" post that
                                // follows is unconditional, so a fragment filtered by "100" also
                                // reloads itself.
                                for (OrderShipper orderShipper : dataList) {
                                    if (orderId.equals(orderShipper.orderBranchId + "")) {
                                        orderShipper.status = httpResponse.data.status;
                                        break;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // 通知司机订单列表刷新
                            EventBus.getDefault().post("100", "refresh_driver_order_list");
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }


    class MyListAdapter extends RecyclerViewConfigAdapter {
        /**
         * Maximum width for the origin text: half of (screen width minus 30) pixels, e.g. a 1080
         * px wide screen gives 525. Each ViewHolder applies it once.
         */
        private int maxWidth = (ADKDisplayUtil.getDisplayMetrics(DriverOrderListAllFragment.this.mContext).widthPixels
                - 30) / 2; // 起点文本的最大宽度

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_driver_order_all, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Rows read dataList by adapter position, which relies on every position being a plain
            // item.
            final OrderShipper item = DriverOrderListAllFragment.this.dataList.get(position);
            viewHolder.txtFrom.setText(item.packCityName + item.packCountyName);
            viewHolder.txtTo.setText(item.receiveCityName + item.receiveCountyName);
            viewHolder.txtGoodsName.setText(item.typename);
            String money = AlrorelDataManager.formatFreightMoney(item.perTonFee, item.freightFee);
            viewHolder.txtGoodsMoney.setText(money);
            viewHolder.txtOrderTime.setText("下单时间：" + item.acceptTime);
            if (TextUtils.isEmpty(item.realSingleWeight)) {
                viewHolder.txtGoodsWeight.setVisibility(View.GONE);
            } else {
                // The weight string is divided by 1000 and shown with one decimal, e.g. "2500"
                // gives "2.5吨" and "1234" gives "1.2吨". An empty or zero weight hides the view.
                float orderTon = Float.parseFloat(item.realSingleWeight) == 0 ? 0 : Float.parseFloat(item.realSingleWeight) / 1000;
                DecimalFormat format = new DecimalFormat("#0.0");
                String orderTonStr = format.format(orderTon);
                if (Float.parseFloat(item.realSingleWeight) == 0) {
                    viewHolder.txtGoodsWeight.setVisibility(View.GONE);
                } else {
                    viewHolder.txtGoodsWeight.setText(orderTonStr + "吨");
                    viewHolder.txtGoodsWeight.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(item.countdown)) {
                // Remaining seconds are the server countdown minus the timer ticks elapsed so far,
                // e.g. "90" after 5 ticks shows 85. The text is set for any row that has a
                // countdown, but only status -1 makes it visible.
                int countdown = Integer.parseInt(item.countdown) - countdownAddTime;
                String text = MessageFormat.format("支付剩余时间：{0}", ADKSystemUtils.formatCountDownTime(countdown));
                viewHolder.txtPayCountDownTime.setText(text);
            }
            // The bar is first made INVISIBLE, so a status that matches no case below leaves it
            // hidden but still taking up space. Each case then sets GONE or VISIBLE.
            viewHolder.llBottom.setVisibility(View.INVISIBLE);
            // Each case sets the status label and chooses which action buttons show. Case 10 only
            // hides the bar and leaves the button visibilities as they were.
            switch (item.status) {
                case 10:
                    viewHolder.llBottom.setVisibility(View.GONE);
                    viewHolder.txtOrderStatus.setText("已取消");
                    break;
                case 0:
                    viewHolder.txtOrderStatus.setText("待装货");
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtPayCountDownTime.setVisibility(View.GONE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.VISIBLE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnIncomeMoney.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.GONE);
                    viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.txtOrderStatus.setText("已装货");
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtPayCountDownTime.setVisibility(View.GONE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.VISIBLE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnIncomeMoney.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.GONE);
                    viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.txtOrderStatus.setText("运输中");
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtPayCountDownTime.setVisibility(View.GONE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.VISIBLE);
                    viewHolder.btnIncomeMoney.setVisibility(View.VISIBLE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.GONE);
                    // While in transit, the upload-receipt button shows only until a waybill photo
                    // exists.
                    if (TextUtils.isEmpty(item.waybillPhoto)) {
                        viewHolder.btnUploadReceipt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    viewHolder.txtOrderStatus.setText("已完成");
                    // The bar stays visible while either the waybill photo or the driver
                    // evaluation is missing. The talk button shows only without an evaluation, and
                    // upload shows only without a photo.
                    if (TextUtils.isEmpty(item.waybillPhoto) || TextUtils.isEmpty(item.driverEvaluate)) {
                        viewHolder.llBottom.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llBottom.setVisibility(View.GONE);
                    }
                    viewHolder.txtPayCountDownTime.setVisibility(View.GONE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.GONE);
                    viewHolder.btnIncomeMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.driverEvaluate)) {
                        viewHolder.btnTalk.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnTalk.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.waybillPhoto)) {
                        viewHolder.btnUploadReceipt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    viewHolder.txtOrderStatus.setText("已完成");
                    // For status 5, upload is the only possible action, and the whole bar hides
                    // once a photo exists.
                    if (TextUtils.isEmpty(item.waybillPhoto)) {
                        viewHolder.llBottom.setVisibility(View.VISIBLE);
                        viewHolder.btnUploadReceipt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llBottom.setVisibility(View.GONE);
                        viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    }
                    viewHolder.txtPayCountDownTime.setVisibility(View.GONE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.GONE);
                    viewHolder.btnIncomeMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.GONE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    break;
                // Awaiting payment: the countdown and the pay and cancel-payment buttons show, and
                // every other action is hidden.
                case -1:
                    viewHolder.txtOrderStatus.setText("待支付");
                    viewHolder.llBottom.setVisibility(View.VISIBLE);
                    viewHolder.txtPayCountDownTime.setVisibility(View.VISIBLE);
                    viewHolder.btnConfirmFillCar.setVisibility(View.GONE);
                    viewHolder.btnCancelOrder.setVisibility(View.GONE);
                    viewHolder.btnCallDriver.setVisibility(View.GONE);
                    viewHolder.btnIncomeMoney.setVisibility(View.GONE);
                    viewHolder.btnTalk.setVisibility(View.GONE);
                    viewHolder.txtPayMoney.setVisibility(View.VISIBLE);
                    viewHolder.txtPayMoneyCancel.setVisibility(View.VISIBLE);
                    viewHolder.btnUploadReceipt.setVisibility(View.GONE);
                    break;
            }

            // Listeners are reassigned on every bind so that a recycled holder acts on the item it
            // currently shows.
            viewHolder.btnUploadReceipt.setOnClickListener(v -> {
                Intent intent = new Intent(DriverOrderListAllFragment.this.mContext, OrderUploadReceiptActivity.class);
                intent.putExtra("string_order_id", item.orderBranchId + "");
                startActivity(intent);
            });
            viewHolder.btnConfirmFillCar.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(DriverOrderListAllFragment.this.mContext);
                // Confirming loading requires an explicit choice in this dialog; only the positive
                // button sends the request.
                builder.setMessage("请确认货物的实际载重，确认装货后，平台将会给该订单投保平台赠送的物流责任保险。如投保成功，保单将会在30分钟后生效，您可以在订单详情中查看电子保单。（由于保险公司限制，部分种类货物和地区无法投保）");
                builder.setNegativeButton("返回", null);
                builder.setPositiveButton("确认装货", (dialogInterface, i1) -> {
                    // 确认装货
                    confirmFillCar(item.orderBranchId + "");
                });
                builder.create().show();
            });
            viewHolder.btnCallDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the dialer with the row's packPhone number.
                    ADKSystemUtils.callNumberDIAL(DriverOrderListAllFragment.this.mContext, item.packPhone);
                }
            });
            viewHolder.txtPayMoney.setOnClickListener(v -> {
                Intent intent = new Intent(DriverOrderListAllFragment.this.mContext, PayActivity.class);
                intent.putExtra("string_order_id", item.orderBranchId + "");
                intent.putExtra("string_source_id", "" + item.sourceId);
                intent.putExtra("boolean_show_coupon", false);
                // payOrderAmount is divided by 100 as a float and passed as text, e.g. "1250"
                // becomes "12.5".
                intent.putExtra("string_money", Float.parseFloat(item.payOrderAmount) / 100 + "");
                startActivity(intent);
            });

            viewHolder.btnIncomeMoney.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(DriverOrderListAllFragment.this.mContext);
                builder.setMessage("请确认运费无误后，再确认收款");
                builder.setNegativeButton("返回", null);
                builder.setPositiveButton("确认收款", (dialogInterface, i1) -> {
                    // 确认收款
                    confirmCollectMoney(item.orderBranchId + "", item);
                });
                builder.create().show();
            });

            viewHolder.btnCancelOrder.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(DriverOrderListAllFragment.this.mContext);
                builder.setMessage("取消订单后，我们会扣除相应比例的违约金。是否取消该订单？");
                builder.setNegativeButton("返回", null);
                builder.setPositiveButton("取消订单", (dialogInterface, i1) -> {
                    // The positive button of the confirmation dialog sends the cancel request for
                    // this row's branch id.
                    cancelOrder(item.orderBranchId + "");
                });
                builder.create().show();
            });

            viewHolder.btnTalk.setOnClickListener(v -> {
                Intent intent = new Intent(DriverOrderListAllFragment.this.mContext, TalkActivity.class);
                intent.putExtra("string_id", item.orderBranchId + "");
                // The talk screen gets the order branch id plus packId as its target id.
                intent.putExtra("string_target_id", item.packId + "");
                startActivity(intent);
            });

            viewHolder.txtPayMoneyCancel.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(DriverOrderListAllFragment.this.mContext);
                builder.setMessage("是否取消此次付款？");
                builder.setNegativeButton("返回", null);
                builder.setPositiveButton("取消付款", (dialogInterface, i1) -> {
                    // 取消付款
                    cancelPay(item.orderBranchId + "");
                });
                builder.create().show();
            });

            return viewHolder;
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
            @BindView(R.id.txt_orderTime)
            TextView txtOrderTime;
            @BindView(R.id.txt_confirmFillCar)
            TextView btnConfirmFillCar;
            @BindView(R.id.txt_cancelOrder)
            TextView btnCancelOrder;
            @BindView(R.id.txt_callDriver)
            TextView btnCallDriver;
            @BindView(R.id.txt_payMoney)
            TextView txtPayMoney; // 支付款
            @BindView(R.id.txt_payMoneyCancel)
            TextView txtPayMoneyCancel; // 支付取消
            @BindView(R.id.txt_payCountDownTime)
            TextView txtPayCountDownTime; // 支付倒计时
            @BindView(R.id.txt_talk)
            TextView btnTalk; // 给货主评价
            @BindView(R.id.txt_incomeMoney)
            TextView btnIncomeMoney; // 收款
            @BindView(R.id.txt_uploadReceipt)
            TextView btnUploadReceipt; // 上传签收单
            @BindView(R.id.ll_bottom)
            View llBottom;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // ButterKnife.bind must come first because it assigns txtFrom.
                txtFrom.setMaxWidth(maxWidth);
            }
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position is reported as a plain item, which matches the position-to-dataList
            // lookup in the row binding.
            return VIEW_ITEM;
        }
    }

    /**
     * Non-null only while a countdown is running; cancelTimer nulls it.
     */
    private Timer timer;
    /**
     * countdownTime counts the ticks left before a reload. countdownAddTime counts the ticks
     * elapsed and is subtracted from each row's countdown. Only cancelTimer resets
     * countdownAddTime; createTimer does not.
     */
    private int countdownTime, countdownAddTime;

    /**
     * Any running timer is cancelled before a new one is created, so at most one timer ticks at a
     * time.
     */
    private void createTimer(int total) {
        countdownTime = total;
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs immediately and then one runs every 1000 ms on the Timer thread.
        // With a total of 3, ticks at 0, 1 and 2 seconds bring countdownTime to 0, and that third
        // tick reloads the list.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownTime--;
                countdownAddTime++;
                // Redrawing and reloading touch views, so they are posted to the main thread.
                getActivity().runOnUiThread(() -> {
                    Log.e(TAG, "timer 执行 " + countdownTime);
                    // 刷新列表
                    adapter.notifyDataSetChanged();
                    if (countdownTime < 1) {
                        // 重置列表状态，重新请求网络
                        cancelTimer();
                        resetPageIndex();
                        getDataFromServer(true);
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Can be called repeatedly. Zeroing both counters makes rows show the raw server countdown
     * again.
     */
    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        countdownTime = 0;
        countdownAddTime = 0;
    }

    @Override
    public void onDestroy() {
        // The timer is stopped so that no tick posts list work after the fragment is destroyed.
        cancelTimer();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        super.onDestroy();
    }
}
