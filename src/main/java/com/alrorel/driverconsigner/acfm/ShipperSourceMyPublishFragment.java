/*
 * Shows the shipper's own published cargo sources as a paged, pull-to-refresh list, and opens the
 * details screen or the publish screen from it. initView builds the list through a
 * RecyclerViewConfig that shares dataList with the adapter. Lazy loading, pull-to-refresh,
 * load-more and the refresh event all end in getDataFromServer, which fetches one signed page,
 * replaces or extends dataList and sets the footer state. The page index is reset before each
 * first-page load and advanced only after a successful response. MyListAdapter renders each
 * SourceShipper into a row whose views are bound through ViewHolder.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import application.activity.HomeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.GuideActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsShipperActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.SourceShipper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.Logger;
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
 * 描述： 货主端，我发布的货源列表
 */

public class ShipperSourceMyPublishFragment extends LazyLoadFragment {

    /**
     * These three fields are assigned by the fragment binding class and are null again after it
     * unbinds.
     */
    @BindView(R.id.fab_publish)
    FloatingActionButton fabPublish;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the config and read by the adapter. It must therefore be
     * changed in place with clear and addAll, never reassigned, and each change must be followed
     * by notifyDataSetChanged.
     */
    private List<SourceShipper>  dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;

    /**
     * Serves as the request page size, the config's page count and the threshold that decides
     * whether more pages may follow.
     */
    private int pageSize = 10;

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();
    }

    /**
     * 控件内容填充和监听器添加
     */
    @Override
    protected void bodyMethod() {
        // The button only acts when an auth record is cached under "user_auth"; with nothing
        // cached, a tap does nothing.
        fabPublish.setOnClickListener(view -> {
            //检查认证状态
            Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
            if (auth != null) {
                // Status 0 opens the publish screen, and any other status is handed to the auth
                // dialog together with the action label.
                if (auth.renzhenStatus == 0) {
                    //已认证
                    startActivity(new Intent(mContext, OrderPublishActivity.class));
                } else {
                    //未认证
                    //根据认证情况弹出对话框
                    ADKDialogUtils.showAuthDialog(mContext, auth.renzhenStatus, "发货");
                }
            }
        });

        //加载引导图
        Intent intentGuide = new Intent(HomeActivity.staticThis, GuideActivity.class);
        intentGuide.putExtra("string_class_name", "ShipperSourceMyPublishFragment");
        startActivity(intentGuide);
        // Passing 0 for both animations makes the guide screen appear without a transition; the
        // guide is launched each time bodyMethod runs.
        HomeActivity.staticThis.overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoadData() {
        //重置分页
        resetPageIndex();
        // Shows the refresh spinner before the first request; getDataFromServer's callbacks turn
        // it off on both success and failure.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1,
                        Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes dataList directly, so adapter row order must match the
                        // list; the numeric id is sent as a string extra.
                        SourceShipper shipper = dataList.get(position);
                        Intent intent = new Intent(mContext, SourceDetailsShipperActivity.class);
                        intent.putExtra("string_source_id", shipper.id + "");
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Returning false leaves long presses unhandled.
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        //重置分页
                        resetPageIndex();
                        // Refresh restarts from the first page and replaces the list, while
                        // load-more below keeps the page index from the last successful load and
                        // appends to the list.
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

    public void getDataFromServer(boolean isRefresh) {
        // Index 0 is sent as longitude and index 1 as latitude.
        Double[] locationLonLatDouble = SpManager.getLocationLngLat(mSetting);

        Map<String, String> paramsNeedSign = new HashMap<>();
        paramsNeedSign.put("lon", locationLonLatDouble[0] + "");
        paramsNeedSign.put("lat", locationLonLatDouble[1] + "");
        paramsNeedSign.put("page", pageIndex + "");
        paramsNeedSign.put("pageSize", pageSize + "");
        // The signature is computed over lon, lat, page and pageSize before "sign" is added, so
        // the sign value is never part of its own input. Any new parameter must be put into the
        // map before this call to be covered by the signature.
        String sign = HttpSignUtil.signParams(paramsNeedSign);
        paramsNeedSign.put("sign", sign);

        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch dataList, the adapter and the views directly.
        getApiService().getSourceListByShipper(paramsNeedSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        if (isRefresh) {
                            // Clearing happens only inside a successful response, so a failed
                            // refresh keeps the rows already shown.
                            dataList.clear();
                        }

                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }

                        adapter.notifyDataSetChanged();

                        // An empty list gets footer state 6 with the no-sources message. A page
                        // exactly pageSize long gets state 1 because more may follow, and anything
                        // shorter gets state 3 with the all-shown message. With pageSize 10, a
                        // 10-row page gives state 1; a following 4-row or 0-row page, with earlier
                        // rows kept, gives state 3.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6, "当前无发布的货源");
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3, "已显示全部我的货源");
                        }
                        //分页累加
                        pageIndexPlus();
                    } else {
                        // pageIndexPlus runs only in the success branch, so an error code or a
                        // network failure leaves the page index unchanged and the next load-more
                        // requests the same page again.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Both the success and error paths close the progress dialog and stop the
                    // spinner. The null check covers callbacks that arrive after the views have
                    // been unbound.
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

    //-------------------------------------------------   EVENT BUS   ------------------------------------------------------

    /**
     * EventBus事件处理
     * 刷新我发布的货源列表
     *
     */
    @Subscriber(tag = "refresh_shipper_order_publish_list")
    private void refreshList(boolean isRefresh) {
        //重置分页
        resetPageIndex();
        // The boolean carried by the event is ignored; every event reloads the first page and
        // replaces the list.
        getDataFromServer(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only logs; the list and adapter are left as they are.
        Logger.e(TAG, "---> onDestroyView()....");
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_shipper_source_list;
    }


    //----------------------------------------------    MY ADAPTER     ------------------------------------------------------------
    class MyListAdapter extends RecyclerViewConfigAdapter {


        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // viewType is unused, so every data row inflates this one layout; parent supplies
            // layout parameters but the view is not attached to it.
            View itemView = mLayoutInflater.inflate(R.layout.item_shipper_mine_source, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            final ViewHolder itemHolder = (ViewHolder) baseHolder;
            SourceShipper shipper = dataList.get(position);
            // A non-zero orderType marks a special-car order: it shows the tag here and picks the
            // special-car waiting tip further down.
            if (shipper.orderType != 0) {
                itemHolder.txtSpecialCarTag.setVisibility(View.VISIBLE);
            } else {
                itemHolder.txtSpecialCarTag.setVisibility(View.GONE);
            }

            // isSuspend of 0 hides imgSourceDownUp, and any other value shows it.
            if (shipper.isSuspend == 0) {
                //在售
                itemHolder.imgSourceDownUp.setVisibility(View.GONE);
            } else {
                itemHolder.imgSourceDownUp.setVisibility(View.VISIBLE);
            }

            // City and county names are joined with no separator.
            itemHolder.txtFrom.setText(shipper.packCityName + shipper.packCountyName);
            itemHolder.txtTo.setText(shipper.receiveCityName + shipper.receiveCountyName);
            itemHolder.txtPublishTime.setText("发布时间：" + shipper.creTime);
            itemHolder.txtNeedCarNum.setText(shipper.carNum + "");
            itemHolder.txtReadyCarNum.setText(shipper.receivedNum + "");

            // With no received drivers, the llHaveCar block is hidden and a waiting tip is shown;
            // above zero it is the reverse. Both branches set both views because holders are
            // recycled and may still carry the other state.
            if (shipper.receivedNum == 0) {
                //没有司机接
                itemHolder.llHaveCar.setVisibility(View.GONE);

                //正在等待您的专车司机接单~
                itemHolder.txtTips.setVisibility(View.VISIBLE);
                if (shipper.orderType != 0) {//专车
                    itemHolder.txtTips.setText("正在等待您的专车司机接单");
                } else {
                    itemHolder.txtTips.setText("平台正在为您匹配最优质的司机");
                }
            } else {
                itemHolder.llHaveCar.setVisibility(View.VISIBLE);
                itemHolder.txtTips.setVisibility(View.GONE);
            }


            // Builds "a / b / ", trims it to "a / b /", drops the final slash and trims again to
            // get "a / b". An empty list yields "" and skips the substring step.
            StringBuilder carTypeStringBuilder = new StringBuilder();
            for (int i = 0; i < shipper.carType.size(); i++) {
                carTypeStringBuilder.append(shipper.carType.get(i)).append(" / ");
            }
            String carTypeString = carTypeStringBuilder.toString().trim();
            if (!TextUtils.isEmpty(carTypeString)) {
                carTypeString = carTypeString.substring(0, carTypeString.length() - 1).trim();
            }

            // Uses the same joining with a 米 suffix on each entry, so ["4.2", "6.8"] becomes "4.2米
            // / 6.8米".
            StringBuilder carLengthStringBuilder = new StringBuilder();
            for (int i = 0; i < shipper.carLength.size(); i++) {
                String carLength = shipper.carLength.get(i);
                carLengthStringBuilder.append(carLength + "米").append(" / ");
            }

            String carLengthString = carLengthStringBuilder.toString().trim();
            if (!TextUtils.isEmpty(carLengthString)) {
                carLengthString = carLengthString.substring(0, carLengthString.length() - 1).trim();
            }
            String franghtStringPrice = AlrorelDataManager.formatFreightMoney(shipper.perTonFee, shipper.freightFee);
            // singleWeight is divided by 1000 before formatting, and MessageFormat applies locale
            // number formatting to numeric arguments. A large value can therefore appear with
            // grouping separators.
            String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2}\n{3} / {4}",
                    shipper.goodsTypeName,
                    shipper.singleWeight / 1000,
                    franghtStringPrice,
                    carLengthString,
                    carTypeString
            );
            itemHolder.txtGoodsInfo.setText(goodsInfo);
            return itemHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row reports VIEW_ITEM; onCreateViewHolderItem ignores viewType and always
            // inflates the same layout.
            return VIEW_ITEM;
        }

        /**
         * Its fields are filled by the ViewHolder binding class when ButterKnife.bind runs in the
         * constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_specialCarTag)
            TextView txtSpecialCarTag;
            @BindView(R.id.img_sourceDownUp)
            ImageView imgSourceDownUp;
            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.txt_goodsInfo)
            TextView txtGoodsInfo;
            @BindView(R.id.txt_needCarNum)
            TextView txtNeedCarNum;
            @BindView(R.id.txt_readyCarNum)
            TextView txtReadyCarNum;
            @BindView(R.id.txt_publishTime)
            TextView txtPublishTime;
            @BindView(R.id.ll_haveCar)
            View llHaveCar;
            @BindView(R.id.txt_tips)
            TextView txtTips;

            ViewHolder(View itemView) {
                super(itemView);
                // Binding runs once per inflated row, so onBindViewHolderItem can use the fields
                // on every rebind without new view lookups.
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
