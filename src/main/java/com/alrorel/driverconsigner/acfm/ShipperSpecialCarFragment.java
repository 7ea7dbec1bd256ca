/*
 * Shows the shipper's list of special-car drivers, with pull-to-refresh and paging. initView sets
 * the header and builds a RecyclerViewConfig that hands the shared dataList, the swipe layout and
 * the listeners to MyListAdapter. bodyMethod, the refresh listener and the event-bus handler all
 * start getDataFromServer, which fetches one page on the IO scheduler and then updates dataList,
 * the adapter footer and the view visibility on the main thread. The adapter rows, the item clicks
 * and the responses all read or change the same dataList, so it is only changed in main-thread
 * callbacks.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SpecialCarAddActivity;
import com.alrorel.driverconsigner.activity.SpecialCarDriverDetailActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 货主app-我的专车fragment
 */
public class ShipperSpecialCarFragment extends BaseListFragment {

    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_searchPhone)
    TextView txtSearchPhone;
    @BindView(R.id.includeView)
    View includeView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private View noDataView;
    private RecyclerViewConfigAdapter adapter;
    /**
     * Shared by reference with the config, the adapter binding and the item-click handler, so
     * clearing or appending here is what every one of them sees.
     */
    private List<SpecialCar> dataList = new ArrayList<>();
    /**
     * Sent as the request's page size and compared with each response's row count to decide
     * whether more pages may exist.
     */
    private int pageSize = 20;

    @Override
    protected void initView() {
        txtHeadTitle.setText("专车");
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
        // Unlike the empty-list button, this opens the add screen without checking the cached auth
        // status.
        txtSearchPhone.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SpecialCarAddActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        // Both views stay hidden until the first response sets their visibility in
        // getDataFromServer.
        includeView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        // The refresh indicator shown here is turned off again by both the success and the error
        // callbacks of getDataFromServer.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_shipper_special_car;
    }

    /**
     * Only the tag routes the event here; the String payload is not used.
     */
    @Subscriber(tag = "refresh_special_car_list")
    public void refreshListOnEventBus(String type) {
        // The inherited page index is reset before the clearing reload, so the request pages from
        // the reset index and the result replaces the list.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        //recyclerView参数配置
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The page size is given to the config as its page count, and the divider is a 1-unit line
        // drawn in the colour parsed from the hex string.
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addNoDataViewRes(R.layout.recycleview_no_data_special_car)
                .addNoDataViewIds(R.id.btn_rndsc_jumpAddNewSpecialCar)
                .addNoDataViewListener((view) -> {
                    // Only renzhenStatus 0 opens the add screen; any other value is passed to the
                    // auth dialog together with the action label.
                    Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
                    if (auth.renzhenStatus == 0) {
                        startActivity(new Intent(mContext, SpecialCarAddActivity.class));
                    } else {
                        ADKDialogUtils.showAuthDialog(mContext, auth.renzhenStatus, "添加专车");
                    }
                })
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh does the same reset-then-clear sequence as the event-bus
                        // handler.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Loading more keeps the current rows and appends the next page.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        SpecialCar sc = dataList.get(position);
                        Intent intent = new Intent(mContext, SpecialCarDriverDetailActivity.class);
                        intent.putExtra("boolean_is_special_in", true);
                        // The id and phone are concatenated onto an empty string, so a null value
                        // reaches the detail screen as the text "null".
                        intent.putExtra("string_id", "" + sc.driverId);
                        intent.putExtra("string_phone_number", "" + sc.driverPhone);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * 专车列表
     */
    public void getDataFromServer(final boolean isClear) {
        // The sign is computed over status, page and pageSize before it is put into the map, so
        // the signature never covers itself; adding another parameter after this line would leave
        // it unsigned.
        Map<String, String> params = new HashMap<>();
        params.put("status", "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("sign", HttpSignUtil.signParams(params));
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where touching dataList and the views is allowed.
        getApiService().getSpecialCarList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        //请求成功
                        if (isClear) {
                            // isClear true replaces the rows; false appends the page to the ones
                            // already shown.
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }

                        // The adapter is told about the new rows before its footer state is chosen
                        // below.
                        adapter.notifyDataSetChanged();

                        // With no rows at all, the footer goes to state 6 and includeView is
                        // removed from the layout, while the RecyclerView is still shown.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                            //显示当前界面
                            includeView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // A full page means more rows may follow: with pageSize 20, a response
                            // of 20 rows sets footer state 1, while 7 rows sets state 3 with the
                            // "all shown" text.
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "已显示全部专车");
                            }
                            //显示当前界面
                            includeView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // The page index only advances after a successful response, so a failed
                        // load asks for the same page again.
                        pageIndexPlus();
                    } else {
                        // A nonzero code leaves dataList and the footer unchanged and passes the
                        // code and message to the inherited error manager.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }

                    // This cleanup runs for both the success and the server-error results; the
                    // null check matters because unbinding sets swipeRefreshLayout to null and the
                    // response can arrive after that.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    // On a network or parse error the list and the page index stay as they were,
                    // and the same cleanup as on success runs.
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 专车列表 adapter
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row reports the same VIEW_ITEM type, so one holder layout serves all of
            // them.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params; attachToRoot is false because the
            // RecyclerView adds the view itself.
            View v = mLayoutInflater.inflate(R.layout.item_my_special_car, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are read from the fragment's dataList, which is the same list that was handed
            // to the config.
            final SpecialCar sc = dataList.get(position);
            viewHolder.imgPortrait.setImageURI(Uri.parse(sc.driverPic));
            viewHolder.txtDriverName.setText(sc.driverName);
            // The score string is parsed and printed back as a double, so "4" is shown as "4.0".
            double score = Double.parseDouble(sc.driverScore);
            viewHolder.txtDriverScore.setText(score + "");
            // Status 0 shows the score and a line of plate number, length with 米 and vehicle type
            // joined by slashes; any other status shows the auth label, removes the score and
            // shows a fixed placeholder.
            if (sc.renzhenStatus == 0) {
                viewHolder.txtAuthStatus.setVisibility(View.INVISIBLE);
                viewHolder.txtDriverScore.setVisibility(View.VISIBLE);
                String carInfo = MessageFormat.format("{0}/{1}米/{2}", sc.plateNum, sc.carLong, sc.vehicleType);
                viewHolder.txtDriverCarInfo.setText(carInfo);
            } else {
                viewHolder.txtAuthStatus.setVisibility(View.VISIBLE);
                viewHolder.txtDriverScore.setVisibility(View.GONE);
                viewHolder.txtDriverCarInfo.setText("暂无资料");
            }
            // Listeners are set again on every bind because holders are reused; each listener
            // captures this row's sc, and chat starts only for status 0.
            viewHolder.imgChat.setOnClickListener(view -> {
                if (sc.renzhenStatus == 0) {
                    RongIM.getInstance().startPrivateChat(mContext, "" + sc.driverId, sc.driverName);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("该用户还未认证，不能进行聊天");
                    builder.setPositiveButton("确定", null);
                    builder.create().show();
                }
            });

            // Dials the driver phone of the row this holder was last bound to.
            viewHolder.imgCallTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADKSystemUtils.callNumberDIAL(mContext, sc.driverPhone);
                }
            });
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_isc_portrait)
            SimpleDraweeView imgPortrait;

            @BindView(R.id.txt_driverName)
            TextView txtDriverName;

            @BindView(R.id.txt_driverScore)
            TextView txtDriverScore;
            @BindView(R.id.txt_authStatus)
            TextView txtAuthStatus;

            @BindView(R.id.txt_carInfo)
            TextView txtDriverCarInfo;

            @BindView(R.id.img_chat)
            ImageView imgChat;

            @BindView(R.id.img_callTel)
            ImageView imgCallTel;

            /**
             * ButterKnife.bind fills the annotated fields through the matching
             * ViewHolder_ViewBinding class, so they are ready before onBindViewHolderItem uses
             * them.
             */
            ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }
}
