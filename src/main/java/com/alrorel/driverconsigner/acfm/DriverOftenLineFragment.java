/*
 * Shows the driver's saved routes in a paged, pull-to-refresh list and lets the driver open a
 * route's order list, add a route, or pick several routes and delete them in one request.
 * getDataFromServer is the single load path: it posts location and paging in a signed parameter
 * map, then clears or appends dataList and resizes the parallel selectArr. Pull-to-refresh, a
 * successful delete and the refresh_often_line_list event reset the page index and reload, while
 * load-more appends the next page. The click handlers, the adapter binding and the load callback
 * all share dataList, isSelect and selectArr.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OftenLineAddActivity;
import com.alrorel.driverconsigner.activity.OftenLineOrderListActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.OftenLine;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.BaseResponse;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class DriverOftenLineFragment extends BaseListFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_addNewOftenLine)
    View llAddNewOftenLine;
    @BindView(R.id.txt_delete)
    TextView txtDelete;
    @BindView(R.id.ll_startDelete)
    LinearLayout llStartDelete;
    @BindView(R.id.ll_defaultView)
    LinearLayout llDefaultView;
    @BindView(R.id.btn_addNewOftenLine)
    Button btnAddNewOftenLine;
    @BindView(R.id.ll_noneData)
    LinearLayout llNoneData;
    /**
     * The same list instance is handed to the RecyclerViewConfig and read by position in the
     * adapter, so loads clear and refill it in place instead of replacing it.
     */
    private List<OftenLine> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as the pageSize parameter and given to the config. A response holding exactly this many
     * rows picks footer status 1 rather than 3.
     */
    private int pageSize = 10;
    /**
     * Parallel to dataList: index i is the selection state of dataList.get(i). It is reallocated
     * after every successful load; a refresh clears every selection, an appended page keeps them.
     */
    boolean []  selectArr;
    /**
     * True while in multi-select delete mode. A row click then toggles its selection instead of
     * opening it, and rows show the select icon in place of the count.
     */
    boolean  isSelect=false;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_driver_often_line;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
        // Reads the cached "user_auth" entry. Status 0 opens the add screen, and any other status
        // shows the auth dialog with that status.
        llAddNewOftenLine.setOnClickListener(v -> {
            Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
            if (auth.renzhenStatus == 0) {
                startActivity(new Intent(mContext, OftenLineAddActivity.class));
            } else {
                ADKDialogUtils.showAuthDialog(mContext, auth.renzhenStatus, "添加路线");
            }
        });
        // Same auth check as the header entry, for the add button.
        btnAddNewOftenLine.setOnClickListener(v -> {
            Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
            if (auth.renzhenStatus == 0) {
                startActivity(new Intent(mContext, OftenLineAddActivity.class));
            } else {
                ADKDialogUtils.showAuthDialog(mContext, auth.renzhenStatus, "添加路线");
            }
        });
        // Enters delete mode. It swaps the default view for the delete text, rebinds every row
        // with its select icon, and sets the delete text from the current selections. selectArr is
        // not cleared here, so selections left from an earlier delete mode reappear.
        llStartDelete.setOnClickListener(v -> {
            llDefaultView.setVisibility(View.GONE);
            txtDelete.setVisibility(View.VISIBLE);
            isSelect = true;
            adapter.notifyDataSetChanged();
            changeDeleteModeText();
        });
        txtDelete.setOnClickListener(v -> {
            // The label set by changeDeleteModeText picks the action. "确定删除" appears only when at
            // least one row is selected and sends the delete. Any other label leaves delete mode.
            boolean isDeleteMode=txtDelete.getText().toString().equals("确定删除");
            if(isDeleteMode){
                StringBuilder sb=new StringBuilder ();
                // Builds the ids from the selected rows in list order. For example, selectArr
                // [true, false, true] over ids 5, 7 and 9 gives "5;9;", which is trimmed below to
                // "5;9".
                for(int i=0;i<selectArr.length;i++){
                    if(selectArr[i]){
                        sb.append(dataList.get(i).id);
                        sb.append(";");
                    }
                }
                // drop the trailing ";"
                String str=sb.toString();
                // The guard keeps substring from running on an empty string, where length-1 would
                // be -1 and throw.
                if(!TextUtils.isEmpty(str)){
                    str=str.substring(0,str.length()-1);
                }
                deleteLine(str);
            }else{
                showNormalMode();
            }
        });
        // The delete text stays hidden until delete mode is entered.
        txtDelete.setVisibility(View.GONE);

    }

    @Override
    protected void bodyMethod() {
        // Keeps the default view hidden until the first load chooses between the list and the
        // empty view. It then shows the refresh spinner and loads at the current page index as a
        // refresh.
        llDefaultView.setVisibility(View.GONE);
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * Resets paging and reloads from the first page, replacing the whole list.
     */
    private void refreshOnBuySuccess(boolean isRefresh) {
        resetPageIndex();
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // Hands the shared dataList, the page size and the listener to the config. The adapter
        // below reads the same list, so both always see the same rows.
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
                .isShowFooterMore(false)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // In select mode a tap flips that row's entry, rebinds the rows and
                        // updates the label. For example, untapping the only selected row turns
                        // the label back to "返回".
                        if (isSelect) {
                            selectArr[pos] = !selectArr[pos];
                            adapter.notifyDataSetChanged();
                            changeDeleteModeText();
                        } else {
                            // Outside select mode it opens the order list with the tapped route
                            // and the whole list as extras. dataList is an ArrayList, which is
                            // Serializable, so the cast holds.
                            OftenLine  line= dataList.get(pos);
                            Intent intent=new Intent(mContext,OftenLineOrderListActivity.class);
                            intent.putExtra("Domain_OftenLine",  line);
                            intent.putExtra("list_OftenLine", (Serializable) dataList);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, int pos) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // Leaves delete mode before reloading. The refresh load then builds a
                        // fresh selectArr, so every selection is dropped.
                        isSelect = false;
                        showNormalMode();
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Requests the page that pageIndex points to after the last successful
                        // load, and appends it to dataList.
                        getDataFromServer(false);

                    }

                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    public void getDataFromServer(boolean isRefresh) {
        // Index 0 of the saved pair is sent as lon and index 1 as lat.
        Double[] locationLngLat = SpManager.getLocationLngLat(mSetting);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lon", locationLngLat[0] + "");
        paramsMap.put("lat", locationLngLat[1] + "");
        paramsMap.put("page", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        // The sign is computed over the four entries above and only then added, so it is never
        // part of its own input. Any new parameter must be put before this line.
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().getOftenLineByDriver(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<List<OftenLine>> response) -> {
                    if (response.code == 0) {
                        // A refresh clears the list before adding. A null or empty page adds
                        // nothing, so an empty refresh leaves the list empty.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // Example: 10 rows are shown and a load-more returns 4. Then kept is 10,
                        // copyOf grows the array to 14 keeping the first 10 selections, and
                        // entries 10 to 13 are set false. On a refresh, or before any array
                        // exists, kept is 0 and a new all-false array is made.
                        int kept = (isRefresh || selectArr == null) ? 0 : selectArr.length;
                        selectArr = kept == 0 ? new boolean[dataList.size()] : Arrays.copyOf(selectArr, dataList.size());
                        for (int i=kept;i<dataList.size();i++) {
                            selectArr[i] = false;
                        }
                        // With no rows at all, footer status 6 is set and the empty view replaces
                        // the default view.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                            llNoneData.setVisibility(View.VISIBLE);
                            llDefaultView.setVisibility(View.GONE);
                        } else {
                            // Only the size of this response counts. With pageSize 10, a response
                            // of 10 rows picks 1, and a response of 7, or an empty load-more over
                            // existing rows, picks 3.
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3);
                            }
                            llNoneData.setVisibility(View.GONE);
                            llDefaultView.setVisibility(View.VISIBLE);
                        }
                        // Advanced only on success, so a failed or rejected load retries the same
                        // page next time.
                        pageIndexPlus();
                    } else {
                        // On a non-zero code the list, selectArr and page index stay as they were.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Runs for both success and error codes. The null check covers a response that
                    // arrives after unbind has cleared the view fields.
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, (Throwable throwable) -> {
                    // On a network failure nothing but the indicators changes. The list and page
                    // index are kept for a retry.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * One item type only. Binding reads the fragment's dataList, isSelect and selectArr directly,
     * so selectArr must cover every position bound in select mode.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int pos) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_driver_often_line, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            OftenLine bean = dataList.get(position);
            // String.replace removes every "市" from both city names before display.
            viewHolder.txtFrom.setText(bean.packCityNames.replace("市", ""));
            viewHolder.txtTo.setText(bean.receiveCityNames.replace("市", ""));
            // INVISIBLE rather than GONE keeps both views holding their space, so the icon and the
            // count swap in place without shifting the row.
            if (isSelect) {
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
                viewHolder.txtNumber.setVisibility(View.INVISIBLE);
                if (selectArr[position]) {
                    viewHolder.imgSelect.setImageResource(R.drawable.ic_select_press);
                } else {
                    viewHolder.imgSelect.setImageResource(R.drawable.ic_select_nopress);
                }
            } else {
                viewHolder.imgSelect.setVisibility(View.INVISIBLE);
                viewHolder.txtNumber.setVisibility(View.VISIBLE);
            }
            // Rows are recycled, so each case sets visibility explicitly. A zero count is hidden
            // in both modes, and a non-zero count is shown only outside select mode.
            viewHolder.txtNumber.setText(bean.sourceNum + "");
            if(bean.sourceNum==0){
                viewHolder.txtNumber.setVisibility(View.INVISIBLE);
            }else {
                if(!isSelect) {
                    viewHolder.txtNumber.setVisibility(View.VISIBLE);
                }
            }
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_from)
            TextView txtFrom;
            @BindView(R.id.txt_to)
            TextView txtTo;
            @BindView(R.id.img_select)
            ImageView imgSelect;
            @BindView(R.id.txt_number)
            TextView txtNumber;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Chooses the list or empty view from dataList's size, hides the delete text, clears isSelect
     * and rebinds the rows. selectArr keeps its values until the next load.
     */
    private void showNormalMode() {
        if (dataList.size() > 0) {
            txtDelete.setVisibility(View.GONE);
            llDefaultView.setVisibility(View.VISIBLE);
            llNoneData.setVisibility(View.GONE);
        } else {
            txtDelete.setVisibility(View.GONE);
            llDefaultView.setVisibility(View.GONE);
            llNoneData.setVisibility(View.VISIBLE);
        }
        isSelect = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first selected entry. The label and its red or grey color then show whether a
     * delete can be sent.
     */
    private void changeDeleteModeText(){
        boolean canDelete=false;
        for(int i=0;i<selectArr.length;i++){
            if(selectArr[i]){
                canDelete=true;
                break;
            }
        }
        if(canDelete){
            txtDelete.setText("确定删除");
            txtDelete.setTextColor(ContextCompat.getColor(mContext,R.color.app_theme_color_red_dark));
        }else{
            txtDelete.setText("返回");
            txtDelete.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
        }
    }

    /**
     * Sends the ";"-joined ids as "ids" with a sign computed over that single entry.
     */
    private void deleteLine(String id) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", id);
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().deleteOftenLineByDriver(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<Object> response) -> {
                    if (response.code == 0) {
                        showNormalMode();
                        // Footer status 6 is set only when the list was already empty before the
                        // reload. The refresh that follows sets the footer again from the new
                        // data.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        }
                        resetPageIndex();
                        getDataFromServer(true);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // A failed delete keeps delete mode and the current selections, so the driver
                    // can retry.
                    CustomDialog.closeProgressDialog();
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Fired under the refresh_often_line_list tag. The payload is not read, and every event
     * reloads from the first page.
     */
    @Subscriber(tag = "refresh_often_line_list")
    private void onAddLineEvent(boolean isRefresh) {
        resetPageIndex();
        getDataFromServer(true);
    }

}
