/*
 * Shows a paged, pull-to-refresh list of special cars loaded from the server. The user toggles
 * rows on and off and confirms with the OK button, which posts the list on the event bus. initView
 * parses preselected driver ids from the intent and builds the recycler config and adapter, and
 * bodyMethod starts the first load. getDataFromServer requests page pageIndex and keeps only
 * entries whose renzhenStatus is 0. It marks entries whose driverId matches a preselected id, sets
 * the footer state and advances the page index. Pull-to-refresh and the "refresh_special_car_list"
 * event reset the page and reload; load-more appends.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SpecialCarSelectActivity extends BaseListActivity {

    private int pressIndex;
    /**
     * Used both as the requested page size and to judge whether more pages may follow: a response
     * of exactly this many entries keeps load-more open.
     */
    private int pageSize = 10;
    /**
     * Null when the intent has no "string_ids" extra, in which case nothing is preselected;
     * entries are compared as strings against driverId.
     */
    private String[] intentIdsArr;
    /**
     * The same list is handed to the recycler config and read directly by the adapter and the item
     * click handler, so it is cleared and appended in place and never replaced.
     */
    private List<SpecialCar> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("指定专车");

        txtRightText.setText("添加");
        // The header's right text opens the screen for adding a new special car.
        txtRightText.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SpecialCarAddActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();

        Intent intent = getIntent();
        if (intent.hasExtra("string_ids")) {
            String idsStr = intent.getStringExtra("string_ids");
            // "12;34" becomes {"12","34"}, while "12" becomes the one-element array {"12"}.
            if (idsStr.contains(";")) {
                intentIdsArr = idsStr.split(";");
            }else{
                intentIdsArr = new String[]{idsStr};
            }
        }

        btnOk.setOnClickListener(v -> {
            // Posts the whole dataList, selected and unselected entries alike, under this tag, and
            // then closes the screen.
            EventBus.getDefault().post(dataList,"select_special_car_success");
            finish();
        });
    }

    @Override
    protected void bodyMethod() {
        // The list and the OK button stay hidden until the first response arrives; the success
        // branch makes the list visible and decides the button's visibility.
        recyclerView.setVisibility(View.INVISIBLE);
        btnOk.setVisibility(View.INVISIBLE);
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_special_car_select;
    }

    /**
     * reload the list from the first page
     *
     * @param eventString event payload
     */
    @Subscriber(tag = "refresh_special_car_list")
    public void refreshListOnEventBus(String eventString) {
        // Resetting first makes the reload fetch the first page, and reload=true clears the old
        // rows before the new ones are added.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * init recycler view
     */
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
                .addPageCount(pageSize)
                .addNoDataViewRes(R.layout.recycleview_no_data_special_car)
                .addNoDataViewIds(R.id.btn_rndsc_jumpAddNewSpecialCar)
                .addNoDataViewListener(v -> {
                    Intent intent = new Intent(mContext, SpecialCarAddActivity.class);
                    startActivity(intent);
                })
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onRefresh() {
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

                    @Override
                    public void onItemClick(View v, int position) {
                        // The position indexes dataList directly. Flipping isSelect on the model
                        // and redrawing is the only selection state; the row icon is derived from
                        // it in onBindViewHolderItem.
                        SpecialCar specialCar = dataList.get(position);
                        specialCar.isSelect = !specialCar.isSelect;
                        adapter.notifyDataSetChanged();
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

    public void getDataFromServer(boolean reload) {
        Map<String, String> params = new HashMap<>();
        // "status" is sent empty on every request.
        params.put("status", "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // The signature is computed over status, page and pageSize before "sign" itself is added,
        // so the sign value is not part of what it signs.
        String sign = HttpSignUtil.signParams(params);
        params.put("sign", sign);

        getApiService().getSpecialCarList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.code == 0) {
                        if (reload) {
                            // A refresh replaces the rows, while a load-more call keeps them and
                            // appends the new page.
                            dataList.clear();
                        }

                        if (baseResponse.data != null && baseResponse.data.size() > 0) {
                            for (int i = 0; i < baseResponse.data.size(); i++) {
                                SpecialCar specialCar = baseResponse.data.get(i);
                                // Entries with any other status are skipped. The page-size check
                                // below still counts them: a page of 10 with 2 such entries adds 8
                                // rows but keeps load-more open.
                                if(specialCar.renzhenStatus == 0){
                                    dataList.add(specialCar);
                                }
                                // This runs on every load, so a matching entry arrives already
                                // selected each time its page is fetched.
                                if(intentIdsArr != null){
                                    for (int j = 0; j < intentIdsArr.length; j++) {
                                        if(intentIdsArr[j].equals(specialCar.driverId+"")){
                                            specialCar.isSelect = true;
                                        }
                                    }
                                }
                            }
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        // An empty list sets footer status 6 and removes the OK button. Otherwise
                        // the button is shown, with footer status 1 after a full page and status 3
                        // with the "all shown" text after a short one.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                            btnOk.setVisibility(View.GONE);
                        } else {
                            if (baseResponse.data != null && baseResponse.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "已显示全部专车");
                            }
                            btnOk.setVisibility(View.VISIBLE);
                        }
                        // The page index moves only after a successful response, so a failed or
                        // rejected request leaves the same page to be fetched again.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
                    }
                    // Both the success path and the error-code path close the progress dialog and
                    // the refresh spinner. The null check covers a response arriving after the
                    // view binding has cleared the field.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    // A network failure shows a toast and does not advance the page.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * An inner class that reads the activity's dataList directly instead of a copy.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_special_car_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            SpecialCar specialCar = dataList.get(position);
            holder.imgPortrait.setImageURI(Uri.parse(specialCar.driverPic));
            holder.txtDriverName.setText(specialCar.driverName);
            holder.txtDriverScore.setText(specialCar.driverScore + "");
            // A status-0 entry shows its score and a car line such as "A123/4.2米/X" built from
            // plate number, length and vehicle type. Any other status shows the auth label and the
            // "暂无资料" placeholder. Both branches set every visibility because row holders are
            // reused across positions.
            if(specialCar.renzhenStatus == 0){
                holder.txtAuthStatus.setVisibility(View.INVISIBLE);
                holder.txtDriverScore.setVisibility(View.VISIBLE);
                String carInfo = MessageFormat.format("{0}/{1}米/{2}", specialCar.plateNum, specialCar.carLong, specialCar.vehicleType);
                holder.txtCarInfo.setText(carInfo);
            }else{
                holder.txtAuthStatus.setVisibility(View.VISIBLE);
                holder.txtDriverScore.setVisibility(View.GONE);
                holder.txtCarInfo.setText("暂无资料");
            }

            // The icon is set in both branches so that a reused row never keeps the previous
            // entry's selection mark.
            if(specialCar.isSelect){
                holder.imgSelect.setImageResource(R.drawable.ic_select_press);
            }else{
                holder.imgSelect.setImageResource(R.drawable.ic_select_nopress);
            }

            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row uses the same item type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_isc_portrait)
            SimpleDraweeView imgPortrait;
            @BindView(R.id.txt_driverName)
            TextView txtDriverName;
            @BindView(R.id.txt_driverScore)
            TextView txtDriverScore;
            @BindView(R.id.txt_carInfo)
            TextView txtCarInfo;
            @BindView(R.id.txt_authStatus)
            TextView txtAuthStatus;
            @BindView(R.id.img_select)
            ImageView imgSelect;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields from the row view when the holder is created.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
