/*
 * Shows a paged, filterable list of freight orders for a driver and, when the main query comes
 * back short, tops it up with nearby orders under a header row. Click handlers for origin,
 * destination, sort and filter update the param fields and the chooseCityArr arrays, reset the
 * page index and call getDataFromServer(true). That method signs the query, appends the results to
 * dataList and decides whether to chain into getNearbyDataFromServer. A FindOrder with orderId
 * -100 marks the nearby header, and the adapter, item clicks and load-more all key off it. Filter
 * choices arrive through EventBus or a local broadcast and end in onSelectLimitSuccess.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.City;
import com.alrorel.driverconsigner.bean.FindOrder;
import com.alrorel.driverconsigner.bean.Selection;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.popupwindow.LocationAllPopupWindow;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DriverFindOrderFragment extends BaseListFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_fromAddress)
    LinearLayout llFromAddress;
    @BindView(R.id.ll_toAddress)
    LinearLayout llToAddress;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_limit)
    LinearLayout llLimit;
    @BindView(R.id.txt_startAddress)
    TextView txtFromAddress;
    @BindView(R.id.txt_toAddress)
    TextView txtToAddress;
    @BindView(R.id.txt_sort)
    TextView txtSort;
    @BindView(R.id.txt_limit)
    TextView txtLimit;

    @BindView(R.id.txt_noDataTip)
    TextView txtNoDataTip;

    private RecyclerViewConfigAdapter adapter;
    private List<FindOrder> dataList = new ArrayList<>();

    /**
     * Rows requested per call. A response with exactly this many rows is taken to mean another
     * page may follow.
     */
    private int pageSize = 10;

    /**
     * Index of the chosen entry in items, sent as orderby. It starts at 0, the first entry.
     */
    private int paramSort = 0;
    /**
     * Origin city name from the stored location, or the nationwide label. The origin picker clears
     * it, and from then on chooseCityArrFrom decides which origin keys are sent.
     */
    private String paramLocationCity = "";
    /**
     * Filter values set by onSelectLimitSuccess. An empty string means no limit and is still sent
     * as an empty parameter.
     */
    private String paramWeightMin = "";
    private String paramWeightMax = "";
    private String paramCarLength = "";
    private String paramCarType = "";
    private String paramGoodsType = "";

    /**
     * Whether a short or empty main result falls back to the nearby query. Both address pickers
     * overwrite it, so the most recent pick decides.
     */
    private boolean isRequestNearBy = true;


    /**
     * The tapped index into this array becomes paramSort.
     */
    String[] items = {"时间排序", "距离排序"}; //货源排序可选项

    /**
     * Three-level picker results. Index 0 feeds the province keys, index 1 the city keys, and
     * index 2 is compared against the empty and whole-city cases.
     */
    private City[] chooseCityArrFrom;
    private City[] chooseCityArrTo;
    private Selection selectionItem;//服务器端返回的所有选项

    /**
     * Last filter choice, four entries in the order onSelectLimitSuccess reads them. It is sent
     * back with selectionItem when the filter button is tapped, and stays null until a filter has
     * been applied.
     */
    private List selectList;//所有条件的选项

    /**
     * Registers the filter receiver, which onDestroyView unregisters, and wires the four header
     * buttons. Every picker path calls resetPageIndex before getDataFromServer(true), so a changed
     * query starts from the first page.
     */
    @Override
    protected void initView() {
        //注册广播
        mBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("action_order_limit_filter"));

        //初始化布局控件
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        // Creates adapter, which every response handler uses.
        initRecyclerView();

        //默认配置始发城市 默认全国
        String[] location = SpManager.getLocation(mSetting);
        // location[1] is the stored city name. Without one, the origin falls back to the
        // nationwide label, which getDataFromServer leaves out of the query.
        if (!TextUtils.isEmpty(location[1])) {
            txtFromAddress.setText(location[1]);
            paramLocationCity = location[1];
        }
        else {
            txtFromAddress.setText("全国");
            paramLocationCity = "全国";
        }

        //4个选择按钮的点击事件
        llFromAddress.setOnClickListener(view -> {
            LocationAllPopupWindow window = new LocationAllPopupWindow(mContext);
            window.setOnChooseOverListener(chooseCityArr -> {
                // Clearing the name hands origin selection over to chooseCityArrFrom in both query
                // methods.
                paramLocationCity = "";
                chooseCityArrFrom = chooseCityArr;

                //如果是全国，不显示周边货源
                if (chooseCityArr[0].name.equals("全国")) {
                    txtFromAddress.setText(MessageFormat.format("{0}", chooseCityArr[0].name));
                    isRequestNearBy = false;
                }
                else {
                    //如果是全省，同样不显示周边货源
                    if (TextUtils.isEmpty(chooseCityArr[2].name) && chooseCityArr[1].name.equals("全省")) {
                        txtFromAddress.setText(MessageFormat.format("{0}", chooseCityArr[0].name));
                        isRequestNearBy = false;
                    }
                    else {
                        //选择了全市
                        if (chooseCityArr[2].name.equals("全市")) {
                            txtFromAddress.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                            isRequestNearBy = true;
                        }
                        else {
                            txtFromAddress.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                            isRequestNearBy = true;
                        }
                    }
                }
                String format = MessageFormat.format("{0}, {1}, {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name);
                Log.e(TAG, format);

                //刷新列表
                SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                resetPageIndex();
                getDataFromServer(true);
            });
            window.show(llFromAddress);
        });

        // Same labels and nearby rule as the origin picker, but paramLocationCity is left
        // untouched, so a stored origin city still applies.
        llToAddress.setOnClickListener(view -> {
            LocationAllPopupWindow window = new LocationAllPopupWindow(mContext);
            window.setOnChooseOverListener(chooseCityArr -> {
                chooseCityArrTo = chooseCityArr;

                //如果是全国，不显示周边货源
                if (chooseCityArr[0].name.equals("全国")) {
                    txtToAddress.setText(MessageFormat.format("{0}", chooseCityArr[0].name));
                    isRequestNearBy = false;
                }
                else {
                    //如果是全省，同样不显示周边货源
                    if (TextUtils.isEmpty(chooseCityArr[2].name) && chooseCityArr[1].name.equals("全省")) {
                        txtToAddress.setText(MessageFormat.format("{0}", chooseCityArr[0].name));
                        isRequestNearBy = false;
                    }
                    else {
                        //选择了全市
                        if (chooseCityArr[2].name.equals("全市")) {
                            txtToAddress.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                            isRequestNearBy = true;
                        }
                        else {
                            txtToAddress.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                            isRequestNearBy = true;
                        }
                    }
                }

                //刷新列表
                SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                resetPageIndex();
                getDataFromServer(true);
            });
            window.show(llToAddress);
        });

        // The width is read when the button is tapped, after layout, so it is the real on-screen
        // width.
        llSort.setOnClickListener(view -> {
            int width = llSort.getWidth();//获取View的宽度
            showSelectDialog(width);
        });

        // Ignored until getSelectionData has filled selectionItem. The button stays disabled for
        // 1.5 s after posting, so a quick second tap cannot post the pair twice.
        llLimit.setOnClickListener(view -> {
            if (selectionItem == null) {
                return;
            }
            llLimit.setClickable(false);

            // Sends the full option sets together with the last applied choice.
            Pair<Selection, List> pair = new Pair<>(selectionItem, selectList);
            EventBus.getDefault().post(pair, "jump_order_limit_selection");
            //延时1.5s放开控件
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    llLimit.setClickable(true);
                }
            }, 1500);
        });


    }

    @Override
    protected void bodyMethod() {
        // Initial load: the list and the tip stay hidden until a response decides what to show.
        recyclerView.setVisibility(View.INVISIBLE);
        txtNoDataTip.setVisibility(View.GONE);

        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        //全部的选择条件只需要获取一次即可
        if (selectionItem == null) {
            getSelectionData();
        }
    }

    /**
     * 获取汽车的筛选条件
     */
    private void getSelectionData() {
        Double[] lngLat = SpManager.getLocationLngLat(mSetting);

        Map<String,String> map = new HashMap<>();
        // The signature is computed over the map as built, which here has no other keys.
        map.put("sign", HttpSignUtil.signParams(map));

        getApiService().getSelectionData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        selectionItem = response.data;
                        // A no-limit entry is put first in every option list. onSelectLimitSuccess
                        // turns it back into an empty parameter, and for goods types it looks for
                        // that entry's id, 0.
                        selectionItem.weightRange.add(0, "不限");
                        selectionItem.vehicleLong.add(0, "不限");
                        selectionItem.vehicleType.add(0, "不限");
                        selectionItem.goodsType.add(0, new Selection.GoodsTypeBean(0, "不限"));
                    }
                    else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * 直接使用dialog的方式，并且选择结果相应到相应的列表
     */
    private void showSelectDialog(int width) {
        //选择对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // which is the tapped index into items. Re-picking the current sort only updates the label
        // and sends no request.
        builder.setItems(items, (dialog, which) -> {
            //显示结果到相应的控件上去
            txtSort.setText(items[which]);
            //排序方式改变时才刷新列表
            if (paramSort != which) {
                paramSort = which;

                //刷新列表
                SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
                resetPageIndex();
                getDataFromServer(true);
            }
        });
        builder.create().show();
    }

    /**
     * The config is handed the same dataList the adapter reads, so the query methods change that
     * list and then notify the adapter.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener(){
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes dataList directly. The nearby header row is recognised
                        // by its -100 id and opens nothing.
                        FindOrder source = dataList.get(position);
                        if (source.orderId == -100) {
                            return;
                        }

                        Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                        // The details screen gets the whole FindOrder plus its id as a string.
                        intent.putExtra("Domain_FindOrder", source);
                        intent.putExtra("string_source_id", ""+source.orderId);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh always restarts the main query at page one, which clears
                        // dataList and with it any nearby header.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Once the nearby header is in the list, later pages come from the nearby
                        // query, because the main query already ran out.
                        if (hasNearbyHeader()) {
                            getNearbyDataFromServer(false);
                        }
                        else {
                            getDataFromServer(false);
                        }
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
     * Linear scan of dataList for the -100 header row.
     */
    private boolean hasNearbyHeader() {
        for (FindOrder order : dataList) {
            if (order.orderId == -100) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从服务器端获取数据
     */
    public void getDataFromServer(boolean isRefresh) {
        Double[] lngLat = SpManager.getLocationLngLat(mSetting);
        Log.e(TAG, "lng = " + lngLat[0] + ", lat=" + lngLat[1]);

        Map<String,String> map = new HashMap<>();
        map.put("lon", ""+lngLat[0]);
        map.put("lat", ""+lngLat[1]);
        map.put("page", ""+pageIndex);
        map.put("pageSize", ""+pageSize);

        //城市的选择
        if (!TextUtils.isEmpty(paramLocationCity)) {
            if (!paramLocationCity.equals("全国"))
                map.put("packCityName", paramLocationCity);
        }
        else {
            // A nationwide pick adds no origin key. A province-wide pick (level 2 empty, level 1
            // the province-wide label) sends only packProvince. A whole-city pick sends only
            // packCity. Any other pick sends both ids.
            if (chooseCityArrFrom != null && !chooseCityArrFrom[0].name.equals("全国")) {
                //按全省、全市或具体城市查询
                if (TextUtils.isEmpty(chooseCityArrFrom[2].name) && chooseCityArrFrom[1].name.equals("全省")) {
                    map.put("packProvince", "" + chooseCityArrFrom[0].id);
                }
                else if (chooseCityArrFrom[2].name.equals("全市")) {
                    map.put("packCity", "" + chooseCityArrFrom[1].id);
                }
                else {
                    map.put("packProvince", "" + chooseCityArrFrom[0].id);
                    map.put("packCity", "" + chooseCityArrFrom[1].id);
                }
            }
        }

        // The destination follows the same three cases, but its province case tests only level 1.
        if (chooseCityArrTo != null && !chooseCityArrTo[0].name.equals("全国")) {
            //按全省、全市或具体城市查询
            if (chooseCityArrTo[1].name.equals("全省")) {
                map.put("receiveProvince", "" + chooseCityArrTo[0].id);
            }
            else if (chooseCityArrTo[2].name.equals("全市")) {
                map.put("receiveCity", "" + chooseCityArrTo[1].id);
            }
            else {
                map.put("receiveProvince", "" + chooseCityArrTo[0].id);
                map.put("receiveCity", "" + chooseCityArrTo[1].id);
            }
        }

        map.put("minWeight", ""+paramWeightMin);
        map.put("maxWeight", ""+paramWeightMax);
        map.put("carLengths", ""+paramCarLength);
        map.put("carTypes", ""+paramCarType);
        map.put("goodsTypes", ""+paramGoodsType);

        map.put("orderby", ""+paramSort);
        // sign has to be added after every other key, because the signature is computed over the
        // map as it stands at that moment.
        map.put("sign", HttpSignUtil.signParams(map));

        Log.e(TAG, "----> " + map.toString());

        getApiService().findOrderListByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // A refresh replaces the list; a load-more appends to it.
                        if (isRefresh) {
                            dataList.clear();
                        }

                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                            txtNoDataTip.setVisibility(View.GONE);
                        }

                        //没货源的情况，如果需要显示周边就直接请求周边
                        if (dataList.size() == 0) {
                            if (isRequestNearBy) {
                                resetPageIndex();
                                getNearbyDataFromServer(true);
                            }
                            else {
                                adapter.notifyDataSetChanged();
                                // The footer carries the sold-out route message. The list is not
                                // made visible on this path.
                                adapter.changeFooterStatus(6, "该路线货源已被抢光，请更换路线试试");

                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                CustomDialog.closeProgressDialog();
                            }
                        }
                        else {
                            //有可能下一页有信息，所以只有当第一页数据==pageSize的展示前前提下，通过调用底部的更新获取下一页
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.changeFooterStatus(1);

                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                CustomDialog.closeProgressDialog();

                                pageIndexPlus();
                            }
                            //没数据或者数据只有一页则不能更新下一页数据
                            else {
                                //单一城市情况，但是第一页数据又小于10条，可能附近城市也有符合条件货源
                                if (!TextUtils.isEmpty(paramLocationCity)) {
                                    if (!isRequestNearBy) {
                                        adapter.notifyDataSetChanged();

                                        //加载更多
                                        //1. 没有货源，输出该路线货源已被抢光
                                        if (dataList.size() == 0) {
                                            adapter.changeFooterStatus(6, "该路线货源已被抢光，请更换路线试试");
                                        }
                                        //2. 本页数据已展示pageSize条，但是还没有全部展示完毕，前提是别人没有抢光
                                        else if (dataList != null && dataList.size() == pageSize) {
                                            adapter.changeFooterStatus(1);
                                        }
                                        //3. 本页数据已经全部展示完毕
                                        else {
                                            adapter.changeFooterStatus(3, "已显示全部货源");
                                        }

                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        CustomDialog.closeProgressDialog();
                                    }
                                    else {
                                        resetPageIndex();
                                        getNearbyDataFromServer(true);
                                    }
                                }
                                else {
                                    //如果是全国没货源的情况或者数据已经全部展示
                                    if (!isRequestNearBy) {
                                        adapter.notifyDataSetChanged();
                                        recyclerView.setVisibility(View.VISIBLE);
                                        adapter.changeFooterStatus(3, "已显示全部货源");

                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        CustomDialog.closeProgressDialog();

                                        pageIndexPlus();
                                    }
                                    //需要显示周边货源，直接请求周边货源
                                    else {
                                        // Paging restarts for the nearby query. Its refreshing
                                        // call adds the header row before its own rows.
                                        resetPageIndex();
                                        getNearbyDataFromServer(true);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Server errors and network failures both stop the refresh indicator and
                        // close the progress dialog, leaving dataList as it was.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    //关闭swipe动画与弹框
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Same filters as the main query, but the origin is sent as the picker's level 1 city id or
     * the stored name, and the destination only as a city id. It never clears dataList, so its
     * rows land below whatever the main query found.
     */
    public void getNearbyDataFromServer(boolean isRefresh) {
        Double[] lngLat = SpManager.getLocationLngLat(mSetting);

        Map<String,String> map = new HashMap<>();
        map.put("lon", ""+lngLat[0]);
        map.put("lat", ""+lngLat[1]);
        map.put("page", ""+pageIndex);
        map.put("pageSize", ""+pageSize);

        //始发城市的id或城市名
        if (chooseCityArrFrom != null) {
            map.put("packCity", "" + chooseCityArrFrom[1].id);
        }
        else {
            map.put("packCityName", paramLocationCity);
        }

        // A destination whose level 1 id is 100 adds no key. The nearby query sends no province
        // keys.
        if (chooseCityArrTo != null && chooseCityArrTo[1].id != 100) {
            map.put("receiveCity", "" + chooseCityArrTo[1].id);
        }

        map.put("minWeight", ""+paramWeightMin);
        map.put("maxWeight", ""+paramWeightMax);
        map.put("carLengths", ""+paramCarLength);
        map.put("carTypes", ""+paramCarType);
        map.put("goodsTypes", ""+paramGoodsType);
        map.put("orderby", ""+paramSort);
        map.put("sign", HttpSignUtil.signParams(map));

        getApiService().findNearbyOrderListByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        //有数据时，刷新则先添加一条周边货源的标题行
                        if (response.data != null && response.data.size() > 0) {
                            if (dataList.size() == 0) {
                                txtNoDataTip.setVisibility(View.VISIBLE);
                            }
                            // Only a refreshing call adds the -100 header, so load-more pages
                            // append directly under the earlier nearby rows.
                            if (isRefresh) {
                                FindOrder order = new FindOrder();
                                order.orderId = -100;
                                dataList.add(order);
                            }
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();

                        //加载更多
                        //1. 没有货源，输出该路线货源已被抢光
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6, "该路线货源已被抢光，请更换路线试试");
                        }
                        //2. 本页数据已展示pageSize条，但是还没有全部展示完毕，前提是别人没有抢光
                        else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        }
                        //3. 本页数据已经全部展示完毕
                        else {
                            adapter.changeFooterStatus(3, "已显示全部货源");
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        // pageIndex advances after every successful response, including an empty
                        // one.
                        pageIndexPlus();
                    }
                    else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    e.printStackTrace();

                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * RecyclerView的适配器
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {
        /**
         * Gap to the right of each goods picture.
         */
        private final int margin = ADKDisplayUtil.dip2px(mContext, 4);
        private final int picWidth;
        private Double[] locationLngLat;

        MyListAdapter(Context context) {
            super(context);

            int bottomWidth = ADKDisplayUtil.dip2px(mContext, 88);
            int recyclerMargin = ADKDisplayUtil.dip2px(mContext, 12);
            // Up to four square pictures share the row width left after 88dp and 12dp are taken
            // off. For example, on a 1080px screen where those come to 264px and 36px, (1080 - 264
            // - 36) / 4 gives 195px per side.
            picWidth = (ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels - bottomWidth - recyclerMargin) / 4;

            // Read once, when the adapter is built.
            locationLngLat = SpManager.getLocationLngLat(mSetting);
        }

        @Override
        public int getVisibleItemType(int position) {
            // VIEW_ITEM2 is the nearby header row, and VIEW_ITEM is a normal order row.
            if (dataList.get(position).orderId == -100) {
                return VIEW_ITEM2;
            }
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // View types come from getVisibleItemType, so only the -100 row reaches the else
            // branch.
            if (viewType == VIEW_ITEM) {
                View view = mLayoutInflater.inflate(R.layout.item_driver_find_order, parent, false);
                return new ViewHolder(view);
            }
            else {
                View view = mLayoutInflater.inflate(R.layout.item_driver_find_order_nearby, parent, false);
                return new ViewHolderPinned(view);
            }
        }

        /**
         * Holder for the nearby header row. It has no bound fields and is shown as inflated.
         */
        class ViewHolderPinned extends RecyclerView.ViewHolder{
            ViewHolderPinned(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.img_idfo_portrait)
            SimpleDraweeView imgPortrait;
            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.txt_goodsInfo)
            TextView txtGoodsInfo;
            @BindView(R.id.txt_shipperName)
            TextView txtShipperName;
            @BindView(R.id.txt_shipperScore)
            TextView txtShipperScore;
            @BindView(R.id.txt_shipperCompanyName)
            TextView txtShipperCompanyName;
            @BindView(R.id.txt_aboutKm)
            TextView txtAboutKm;
            @BindView(R.id.ll_picContainer)
            LinearLayout llPicContainer;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            //仅仅用于固定那一栏的显示
            if (getItemViewType(position) == VIEW_ITEM2) {
                return (ViewHolderPinned)holder;
            }

            ViewHolder viewHolder = (ViewHolder)holder;
            FindOrder source = dataList.get(position);

            viewHolder.imgPortrait.setImageURI(Uri.parse(source.userLogo));
            viewHolder.txtFrom.setText(source.packCityName + source.packCountyName);
            viewHolder.txtTo.setText(source.receiveCityName + source.receiveCountyName);
            viewHolder.txtShipperName.setText(source.realName);
            viewHolder.txtShipperCompanyName.setText(source.companyName);
            viewHolder.txtShipperScore.setText(""+source.score);
            //装货距离
            String gap = MessageFormat.format("约{0}km装货", source.gap);
            viewHolder.txtAboutKm.setText(gap);

            //车辆类型 车辆长度
            StringBuilder builderCarType = new StringBuilder();
            for (int i=0; i<source.carType.size(); i++){
                builderCarType.append(source.carType.get(i));
                builderCarType.append(" / ");
            }
            // Every entry is followed by " / ", so trim, cut the last character, then trim again
            // removes the trailing separator: "A / B / " becomes "A / B".
            String carType = builderCarType.toString().trim();
            if (!TextUtils.isEmpty(carType)) {
                carType = carType.substring(0, carType.length()-1).trim();
            }
            //车长
            StringBuilder builderCarLength = new StringBuilder();
            for (int i=0; i<source.carLength.size(); i++){
                // Same joining as car types, with 米 appended to each length.
                builderCarLength.append(source.carLength.get(i)+"米");
                builderCarLength.append(" / ");
            }
            String carLength = builderCarLength.toString().trim();
            if (!TextUtils.isEmpty(carLength)) {
                carLength = carLength.substring(0, carLength.length()-1).trim();
            }

            String perCar;
            // The per-ton price wins over the per-vehicle price. Either string is parsed and
            // divided by 100 for display, so "12050" shows as 120.5.
            if (!TextUtils.isEmpty(source.perTonFee)) {
                perCar = "每吨"+Double.parseDouble(source.perTonFee) / 100+"元";
            }
            else if (!TextUtils.isEmpty(source.freightFee)) {
                perCar = "每车"+Double.parseDouble(source.freightFee) / 100+"元";
            }
            else {
                perCar = "暂无价格";
            }

            String weight = "" + source.singleWeight/1000;
            String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2}\n{3} / {4}", source.typename, weight, perCar, carLength, carType);
            viewHolder.txtGoodsInfo.setText(goodsInfo);

            if (!TextUtils.isEmpty(source.goodsImg)) {
                // Holders are recycled, so the previous row's pictures are removed before new ones
                // are added. A row without pictures hides the container instead.
                viewHolder.llPicContainer.removeAllViews();

                String picInfo = source.goodsImg;

                String[] arrayUrl;
                // URLs are separated by semicolons. At most the first four are shown, matching
                // picWidth's split of the row into quarters.
                if (picInfo.contains(";")) {
                    arrayUrl = picInfo.split(";");
                }
                else {
                    arrayUrl = new String[]{picInfo};
                }
                int lenPic = arrayUrl.length;
                lenPic = (lenPic > 4 ? 4 : lenPic);
                for (int i=0; i<lenPic; i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picWidth, picWidth);
                    layoutParams.setMargins(0, 0, margin, 0);
                    imageView.setLayoutParams(layoutParams);

                    Picasso.with(mContext).load(arrayUrl[i]).into(imageView);
                    viewHolder.llPicContainer.addView(imageView);
                }
                viewHolder.llPicContainer.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.llPicContainer.setVisibility(View.GONE);
            }

            return viewHolder;
        }
    }

    /**
     * 筛选条件选择成功的通知
     */
    @Subscriber(tag = "find_order_select_limit_success")
    private void onSelectLimitSuccess(List selectList){
        this.selectList = selectList;

        //重量范围
        String weightRange = (String) selectList.get(0);
        if (weightRange.equals("不限")) {
            paramWeightMin = "";
            paramWeightMax = "";
        }
        else if (weightRange.contains("-")) {
            // A range label is split on the hyphen, so "10-20" gives min "10" and max "20".
            String[] array = weightRange.split("-");
            paramWeightMin = array[0];
            paramWeightMax = array[1];
        }
        else if (weightRange.contains("以上")) {
            // An open-ended label keeps only its ASCII digits, in order, so the digits 3 then 0
            // give min "30". The max is fixed at 500.
            StringBuilder value = new StringBuilder();
            for (int i=0; i<weightRange.length(); i++) {
                char item = weightRange.charAt(i);
                if (item >= '0' && item <= '9') {
                    value.append(item);
                }
            }
            paramWeightMin = value.toString();
            paramWeightMax = "500";
        }
        else {
            paramWeightMin = "";
            paramWeightMax = "";
        }

        paramCarLength = (String) selectList.get(1);
        if (paramCarLength.equals("不限")) {
            paramCarLength = "";
        }

        paramCarType = (String) selectList.get(2);
        if (paramCarType.equals("不限")) {
            paramCarType = "";
        }

        List<Selection.GoodsTypeBean> goodsTypeList = (List<Selection.GoodsTypeBean>) selectList.get(3);
        // Ids are joined with ";" and the trailing one is removed, so ids 2 and 5 give "2;5". A
        // list holding only the no-limit bean gives "0", which is then cleared. An empty list
        // leaves an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<goodsTypeList.size(); i++) {
            builder.append(goodsTypeList.get(i).goodsTypeId);
            builder.append(";");
        }
        paramGoodsType = builder.toString();
        if (!TextUtils.isEmpty(paramGoodsType)) {
            paramGoodsType = paramGoodsType.substring(0, paramGoodsType.length()-1);
        }
        //不限
        if (paramGoodsType.equals("0")) {
            paramGoodsType = "";
        }

        resetPageIndex();
        getDataFromServer(true);
    }

    @Subscriber(tag = "find_order_select_limit_clear")
    private void onSelectCarTypeClear(boolean temp) {
        // Re-runs page one of the main query with the filter fields as they stand. The boolean
        // argument is not read.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        resetPageIndex();
        getDataFromServer(true);
    }

    //注册的广播接收器
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List selectList = (List)intent.getSerializableExtra("list_limit_success");
            onSelectLimitSuccess(selectList);
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView and runs before the base class tears the view
        // down.
        mBroadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_driver_find_order;
    }
}
