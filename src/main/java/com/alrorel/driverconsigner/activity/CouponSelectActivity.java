/*
 * Shows the user's coupons in a paged, pull-to-refresh list and returns the chosen one to the
 * caller. initView reads the already-selected coupon and the payment amount from the intent.
 * initRecyclerView wires the list config and click handling. getDataFromServer fetches one page at
 * a time, replacing the rows on refresh and appending them on load-more. Clicking a coupon other
 * than the selected one returns it with result 16654 when its value is below the amount; the
 * no-coupon button returns 16655 with an empty intent.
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
import com.alrorel.driverconsigner.bean.Coupon;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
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

/**
 * 优惠券选择页面.
 * 1. 可以不选择优惠券, 直接返回;<br/>
 * 2. 用户选择优惠券, 返回所选的优惠券; <br/>
 * 3. 已选优惠券, 不能再选择已选的优惠券; 只能重新选择别的优惠券; <br/>
 */
public class CouponSelectActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_noUseCoupon) Button btnNoUseCoupon;

    /**
     * Coupon the caller passed in as already chosen, or null when the intent has no Domain_coupon
     * extra. Its row is marked as selected and clicking it does nothing.
     */
    private Coupon selectCoupon;
    /**
     * Amount to pay, as a string from the intent. It is parsed as a double on each coupon click
     * and compared with the coupon value.
     */
    private String intentMoney;

    /**
     * Backs both the adapter rows and click lookups, so the positions in clicks and binds index
     * this list directly. It is handed to the config by reference and changed in place by
     * getDataFromServer.
     */
    private List<Coupon> dataList = new ArrayList<>();
    /**
     * Page size sent to the server and given to the list config. A response with exactly this many
     * items is taken to mean more pages may follow.
     */
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("选择优惠劵");


    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();

        Intent intent = getIntent();
        if (intent.hasExtra("Domain_coupon")) selectCoupon = (Coupon)intent.getSerializableExtra("Domain_coupon");
        intentMoney = intent.getStringExtra("string_money");

        // Leaving without a coupon returns 16655 and an intent with no extras, which the caller
        // can tell apart from the 16654 used when a coupon is chosen.
        btnNoUseCoupon.setOnClickListener(v -> {
            setResult(16655, new Intent());
            finish();
        });
    }

    @Override
    protected void bodyMethod() {
        // Starts the refresh indicator and loads a page in refresh mode, replacing any rows.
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
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        Coupon coupon = dataList.get(position);
                        // A coupon with the same id as the one already chosen is ignored.
                        // Otherwise the coupon must be worth less than the amount: with an amount
                        // of 50, a 20 coupon is returned to the caller, while a 50 coupon only
                        // shows a tip dialog and the page stays open.
                        if(selectCoupon != null && coupon.couponId == selectCoupon.couponId) {
                            //已选中的coupon不用再选择
                            return;
                        }
                        else {
                            //未被选中的优惠券
                            if (coupon.couponValue >= Double.parseDouble(intentMoney)) {
                                //不适用 优惠券
                                ADKDialogUtils.showTipsDialog(mContext, "支付金额必须大于优惠劵金额");
                            } else {
                                //可使用优惠券
                                Intent intent = new Intent();
                                // The chosen coupon goes back under the same Domain_coupon key
                                // that initView reads, so the caller can pass it in again next
                                // time.
                                intent.putExtra("Domain_coupon", coupon);
                                setResult(16654, intent);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onRefresh() {
                        // The page index is reset before the fetch so the refresh requests the
                        // first page again; the fetch then clears the list when it succeeds.
                        resetPageIndex();
                        getDataFromServer(true);
                    }
                    @Override
                    public void onLoadingMore() {
                        // Load-more appends the next page. pageIndex was already advanced by the
                        // previous successful fetch.
                        getDataFromServer(false);
                    }
                    @Override
                    public void onFooterItemClick() {
                    }
                    @Override
                    public boolean onItemLongClick(View itemView, int position) {
                        return false;
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * isRefresh only decides whether the current rows are cleared before the new page is added.
     * The page requested is whatever pageIndex holds.
     */
    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "0");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // The signature is computed over the three entries already in the map, so it must be added
        // last. Any parameter put after this line would not be covered by it.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService()
                .getCouponList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Code 0 is treated as success. Any other code goes to the shared error
                    // handler and leaves the list and page index unchanged.
                    if (data.code == 0) {
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (data.data != null && data.data.size() > 0) {
                            dataList.addAll(data.data);
                        }
                        adapter.notifyDataSetChanged();
                        // Footer status is 6 when the list is empty after this response and 1 when
                        // the page came back full (10 of 10). Otherwise it is 3 with a no-more
                        // text, for example when 4 of 10 come back.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else if (data.data != null && data.data.size()== pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3, "没有更多优惠劵了");
                        }
                        // The page index advances after every successful response, including an
                        // empty last page, so the next load-more requests the following page.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(data.code, data.message);
                    }
                    // Both the success path and the error path close the progress dialog and stop
                    // the refresh spinner. swipeRefreshLayout is checked first because the view
                    // binding's unbind sets it to null.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, error -> {
                    // A failed request only logs and shows a toast. dataList and pageIndex stay as
                    // they were, so a retry requests the same page.
                    error.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_coupon_select;
    }


    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // still passed so the row's layout params are resolved.
            View view = mLayoutInflater.inflate(R.layout.item_coupon_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Positions index dataList directly, the same list the click handler reads.
            Coupon coupon = dataList.get(position);
            viewHolder.txtCouponMoney.setText("￥" + coupon.couponValue);
            // Source values 0, 1 and 2 each pick a reward title. For any other value the title is
            // left as the layout or an earlier bind set it.
            if(coupon.source == 0){
                viewHolder.couponTitle.setText("邀请好友奖励");
            }
            else if(coupon.source == 1){
                viewHolder.couponTitle.setText("好友邀请奖励");
            }
            else if(coupon.source == 2){
                viewHolder.couponTitle.setText("新手奖励");
            }
            viewHolder.txtTips3.setText("· 有效期至"+coupon.endTime);
            // Only the coupon whose id matches the one passed in shows the marker and the chosen
            // label. Every other row gets the marker hidden and the use label, which also resets
            // recycled rows.
            if(selectCoupon != null && selectCoupon.couponId == coupon.couponId){
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
                viewHolder.txtSelectStatus.setText("已选择");
            }
            else{
                viewHolder.imgSelect.setVisibility(View.INVISIBLE);
                viewHolder.txtSelectStatus.setText("立即使用");
            }
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every row uses the same item type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_couponMoney) TextView txtCouponMoney;
            @BindView(R.id.couponTitle) TextView couponTitle;
            @BindView(R.id.txt_tips1) TextView txtTips1;
            @BindView(R.id.txt_tips2) TextView txtTips2;
            @BindView(R.id.txt_tips3) TextView txtTips3;
            @BindView(R.id.img_select) View imgSelect;
            @BindView(R.id.txt_selectStatus) TextView txtSelectStatus;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching view binding, which throws if
                // any view is missing from the row layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
