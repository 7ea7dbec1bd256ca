/*
 * Shows the driver's list of special-goods orders, with pull-to-refresh and paging. The fragment
 * sets up the header and a recycler list whose config is given the fragment's dataList, then loads
 * the first page. The config's refresh and load-more callbacks call getDataFromServer, which
 * fetches a signed, location-based page, merges it into dataList and sets the list footer state.
 * MyListAdapter renders each FindOrder from the same dataList into a row, and tapping a row opens
 * the order's detail screen. Pending requests are held in one CompositeDisposable, which is
 * cleared when the fragment is destroyed.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.FindOrder;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主专货Fm
 */
public class DriverSpecialGoodsFragment extends BaseListFragment {

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewConfigAdapter adapter;
    /**
     * The same instance is passed to the config, read by the row binder and the click handler, and
     * changed in place on the main thread before the adapter is notified.
     */
    private List<FindOrder> dataList = new ArrayList<>();
    /**
     * Serves as the request's page size, as the count that decides whether another page may exist,
     * and as the config's page count.
     */
    private int pageSize = 10;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override protected int setLayoutResource() {
        return R.layout.fm_driver_special_goods;
    }

    @Override protected void initView() {
        txtHeadTitle.setText("专货");
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    /**
     * Shows the refresh indicator and requests with isRefresh true, so the response replaces
     * whatever dataList already holds.
     */
    @Override protected void bodyMethod() {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1,
                        Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override public void onItemClick(View v, int position) {
                        FindOrder findOrder = dataList.get(position);
                        Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                        // The whole order is passed as one extra and its orderId separately as a
                        // string; for example, orderId 57 becomes "57".
                        intent.putExtra("Domain_FindOrder", findOrder);
                        intent.putExtra("string_source_id", "" +
                                findOrder.orderId);
                        startActivity(intent);
                    }

                    @Override public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override public void onRefresh() {
                        // The page index is reset before the request so the first page is fetched.
                        // isRefresh true then makes the response replace the list instead of being
                        // appended to it.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override public void onLoadingMore() {
                        // isRefresh false keeps the existing rows and appends the page at the
                        // current page index.
                        getDataFromServer(false);
                    }

                    @Override public void onFooterItemClick() {

                    }
                });

        // The adapter is created after the config is complete, so setConfig gives it the recycler,
        // data list and listener set above before showList runs.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Requests page pageIndex of special-goods orders near the stored location and merges the
     * result into dataList on the main thread. With isRefresh true the list is cleared before the
     * new data is added; otherwise the data is appended. Every outcome (success, server error or
     * network failure) closes the progress dialog and stops the refresh indicator.
     */
    public void getDataFromServer(boolean isRefresh) {
        Double[] coordinate = SpManager.getLocationLngLat(mSetting);
        Map<String, String> params = new HashMap<>();
        // Index 0 of the stored pair is sent as longitude and index 1 as latitude.
        params.put("lon", "" + coordinate[0]);
        params.put("lat", "" + coordinate[1]);
        params.put("page", "" + pageIndex);
        params.put("pageSize", "" + pageSize);

        // The signature is computed after the four query parameters are in the map and before sign
        // itself is added, so it is taken over exactly lon, lat, page and pageSize.
        params.put("sign", HttpSignUtil.signParams(params));
        disposables.add(getApiService().getSpecialSource(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 0 counts as success. Any other code goes to the error manager with
                    // the server message and leaves dataList, the footer and the page index
                    // unchanged.
                    if (response.code == 0) {
                        // Clearing happens only inside the success branch, so a failed refresh
                        // keeps the rows already shown.
                        if (isRefresh) {
                            dataList.clear();
                        }

                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }

                        adapter.notifyDataSetChanged();
                        // The footer state is chosen from the merged list and the page just
                        // received. Status 6 with a prompt means there are no orders at all,
                        // status 1 means a full page came back, and status 3 with "all shown"
                        // covers everything else. With pageSize 10, a response of 10 orders gives
                        // 1 and a response of 7 gives 3.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6,
                                    "成为专车司机，拥有专属货源\n您可以联系熟悉的货主，将您添加为专车司机");
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3,
                                        "已显示全部专货");
                            }
                        }
                        // The page index advances after every successful response, including one
                        // that carries no data.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }

                    CustomDialog.closeProgressDialog();
                    // Null-checked so the callback does not fail if the field is no longer set
                    // when the response arrives.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    // Network or parsing failures leave dataList and the page index untouched, so
                    // a retry asks for the same page again.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    @Override public void onDestroy() {
        // Disposing all pending requests stops their callbacks from touching views or dataList
        // after the fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Binds FindOrder rows from the fragment's dataList into item_driver_find_order views, with up
     * to four square goods thumbnails per row.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        // 间距
        private final int margin = ADKDisplayUtil.dip2px(mContext, 4);
        /**
         * Side length in pixels of each goods thumbnail, fixed once at construction.
         */
        private final int picWidth;

        MyListAdapter(Context context) {
            super(context);
            int listPadding = ADKDisplayUtil.dip2px(mContext, 88);
            int picMargin = ADKDisplayUtil.dip2px(mContext, 12);
            int screenWidth = ADKDisplayUtil.getDisplayMetrics(mContext)
                    .widthPixels;
            // Splits the width left after 88dp of row padding and 12dp of margin into four equal
            // parts. On a 1080px screen where those come to 264px and 36px, each thumbnail is
            // (1080 - 264 - 36) / 4 = 195px. Integer division drops any remainder.
            picWidth = (screenWidth - listPadding - picMargin) / 4;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent,
                                                              int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_driver_find_order, parent,
                    false);
            return new ViewHolder(view);
        }

        @Override public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder,
                                                                      int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            FindOrder data = dataList.get(position);
            viewHolder.imgPortrait.setImageURI(Uri.parse(data.userLogo));

            viewHolder.txtFrom.setText(data.packCityName + data.packCountyName);
            viewHolder.txtTo.setText(data.receiveCityName + data.receiveCountyName);

            viewHolder.txtShipperName.setText(data.realName);
            viewHolder.txtShipperCompanyName.setText(data.companyName);
            viewHolder.txtShipperScore.setText("" + data.score);

            String aboutKm = MessageFormat.format("约{0}km装货", data.gap);
            viewHolder.txtAboutKm.setText(aboutKm);
            // 车型
            StringBuilder builderCarTypes = new StringBuilder();
            // Every item is followed by " / ". The first trim drops the final space, the substring
            // removes the last slash, and a second trim removes the space before it, so ["A", "B"]
            // becomes "A / B". An empty list yields an empty string, which is left as it is.
            for (int i = 0; i < data.carType.size(); i++) {
                builderCarTypes.append(data.carType.get(i));

                builderCarTypes.append(" / ");
            }
            String carTypes = builderCarTypes.toString().trim();
            if (!TextUtils.isEmpty(carTypes)) {
                carTypes = carTypes.substring(0, carTypes.length() - 1).trim();
            }

            // 车长
            StringBuilder builderCarLength = new StringBuilder();
            for (int i = 0; i < data.carLength.size(); i++) {
                builderCarLength.append(data.carLength.get(i));
                // Joined the same way as car types, with 米 after each length; for example, lengths
                // 9.6 and 13 give "9.6米 / 13米".
                builderCarLength.append("米");

                builderCarLength.append(" / ");
            }
            String carLengths = builderCarLength.toString().trim();
            if (!TextUtils.isEmpty(carLengths)) {
                carLengths = carLengths.substring(0, carLengths.length() - 1).trim();
            }

            String goodsPrice;
            // The per-ton fee takes precedence over the per-truck freight fee. Whichever is used
            // must be a numeric string and is divided by 100 before display, so "5000" shows as
            // 每吨50.0元. With neither set, the price reads 暂无价格.
            if (!TextUtils.isEmpty(data.perTonFee)) {
                goodsPrice = "每吨" + (Double.parseDouble(data.perTonFee) / 100) + "元";
            } else if (!TextUtils.isEmpty(data.freightFee)) {
                goodsPrice = "每车" + (Double.parseDouble(data.freightFee) / 100) + "元";
            } else {
                goodsPrice = "暂无价格";
            }

            // 货物重量
            String singleWeight = "" + data.singleWeight / 1000;

            // Joins type name, weight in 吨, lengths, types and price with " / " separators. An
            // empty length or type string still keeps its separators.
            String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2} / {3} / {4}", data.typename,
                    singleWeight, carLengths, carTypes, goodsPrice);
            viewHolder.txtGoodsInfo.setText(goodsInfo);

            // 货物图片
            if (!TextUtils.isEmpty(data.goodsImg)) {
                // Rows are recycled, so thumbnails from an order bound earlier are removed before
                // new ones are added.
                viewHolder.llPicContainer.removeAllViews();

                String goodsImages = data.goodsImg;
                String[] pics;
                // Multiple URLs are separated by semicolons; a value without a semicolon is used
                // as a single URL.
                if (goodsImages.contains(";")) {
                    pics = goodsImages.split(";");
                } else {
                    pics = new String[]{goodsImages};
                }

                int length = pics.length;
                // At most four thumbnails are shown, matching the four-way split of picWidth, so
                // "a;b;c;d;e" shows only a to d.
                if (length > 4) {
                    length = 4;
                }

                for (int i = 0; i < length; i++) {
                    SimpleDraweeView simpleDraweeView =
                            new SimpleDraweeView(mContext);
                    // Each thumbnail gets its own hierarchy, with a 300 ms fade-in and
                    // bg_default_pic shown when loading fails.
                    GenericDraweeHierarchy hierarchy =
                            new GenericDraweeHierarchyBuilder(getResources())
                                    .setFadeDuration(300)
                                    .setFailureImage(R.drawable.bg_default_pic)
                                    .build();
                    simpleDraweeView.setHierarchy(hierarchy);

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(picWidth, picWidth);
                    // Thumbnails are separated only by a 4dp right margin.
                    params.setMargins(0, 0, margin, 0);
                    simpleDraweeView.setLayoutParams(params);
                    simpleDraweeView.setImageURI(Uri.parse(pics[i]));

                    viewHolder.llPicContainer.addView(simpleDraweeView);
                }
                viewHolder.llPicContainer.setVisibility(View.VISIBLE);
            } else {
                // Without images the container is hidden, but its old child views stay in it. They
                // are cleared the next time this holder binds an order that has images.
                viewHolder.llPicContainer.setVisibility(View.GONE);
            }

            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position uses the same item view type, so onCreateViewHolderItem always
            // inflates the same layout.
            return VIEW_ITEM;
        }

        /**
         * Holds the row's views. ButterKnife.bind fills the fields below from itemView, so each id
         * must exist in item_driver_find_order.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_idfo_portrait) SimpleDraweeView imgPortrait;
            @BindView(R.id.txt_from) TextView txtFrom;
            @BindView(R.id.txt_to) TextView txtTo;
            @BindView(R.id.txt_goodsInfo) TextView txtGoodsInfo;
            @BindView(R.id.txt_shipperName) TextView txtShipperName;
            @BindView(R.id.txt_shipperScore) TextView txtShipperScore;
            @BindView(R.id.txt_shipperCompanyName) TextView txtShipperCompanyName;
            @BindView(R.id.txt_aboutKm) TextView txtAboutKm;
            @BindView(R.id.ll_picContainer) LinearLayout llPicContainer;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
