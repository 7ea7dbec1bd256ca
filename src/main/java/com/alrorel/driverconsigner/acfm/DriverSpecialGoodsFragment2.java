/*
 * Shows a paged, pull-to-refresh list of special goods orders near the driver and opens an order's
 * details on tap. initRecyclerView gives a RecyclerViewConfigAdapter one shared dataList, the page
 * size and a listener. Pull-down and load-more events call getDataFromServer, which sends location
 * and paging parameters with a signature, then fills or replaces dataList on the main thread and
 * sets the list footer. MyListAdapter reads the same dataList to bind each row, laying out up to
 * four square goods pictures. pageIndex, kept by the base class, moves forward only after a
 * successful response.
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
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverSpecialGoodsFragment2 extends BaseListFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * One list owned by the fragment and handed to the config, the click handler and the row
     * binder; it is changed only inside the main-thread response handler, after which the adapter
     * is notified.
     */
    private List<FindOrder> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Rows requested per page, also given to the config; a response with exactly this many rows is
     * taken to mean another page may exist.
     */
    private int pageSize = 10;


    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // Shows the refresh spinner and loads as a refresh, so a successful response replaces
        // whatever dataList holds.
        SwipeRefreshLayoutManager.refresh(mContext,swipeRefreshLayout);
        getDataFromServer(true);
    }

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
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // position is used directly as a dataList index, the same way
                        // onBindViewHolderItem uses it.
                        FindOrder findOrder = dataList.get(position);
                        Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                        // The whole order goes as an extra along with its id as text; this
                        // putExtra call compiles only because FindOrder matches a Serializable or
                        // Parcelable overload.
                        intent.putExtra("Domain_FindOrder", findOrder);
                        intent.putExtra("string_source_id", findOrder.orderId + "");
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // The page counter is reset before the request, but dataList is cleared
                        // only when a successful response arrives, so a failed refresh keeps the
                        // old rows on screen.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more appends the page at the current pageIndex without clearing.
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
        // Index 0 is sent as lon and index 1 as lat.
        Double[] locationLngLat = SpManager.getLocationLngLat(mSetting);
        Map<String, String> params = new HashMap<>();
        params.put("lon", locationLngLat[0] + "");
        params.put("lat", locationLngLat[1] + "");
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // The argument is evaluated before put runs, so the signature covers exactly lon, lat,
        // page and pageSize and not the sign entry itself.
        params.put("sign", HttpSignUtil.signParams(params));

        // The request runs on an io thread and its result is handled on the main thread, the same
        // thread on which the adapter reads dataList.
        getApiService()
                .getSpecialSource(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Code 0 is success; any other code goes to the error manager and
                            // leaves dataList and pageIndex unchanged.
                            if (response.code == 0) {
                                if (isRefresh) {
                                    dataList.clear();
                                }
                                if (response.data != null && response.data.size() > 0) {
                                    dataList.addAll(response.data);
                                }
                                adapter.notifyDataSetChanged();
                                // Footer choice with pageSize 10: a refresh that returns no rows
                                // leaves the list empty and gets status 6 with a hint text. A page
                                // of exactly 10 rows gets status 1. A page of 7, or an empty later
                                // page below existing rows, gets status 3 with an end text.
                                if (dataList.size() == 0) {
                                    adapter.changeFooterStatus(6, "成为专车司机，拥有专属货源\n您可以联系熟悉的货主，将您添加为专车司机");
                                }
                                else if (response.data != null && response.data.size() == pageSize) {
                                    adapter.changeFooterStatus(1);
                                }
                                else {
                                    adapter.changeFooterStatus(3, "已显示全部专货");
                                }
                                // Advanced on every success, even when the returned page was
                                // empty.
                                pageIndexPlus();

                            } else {
                                mErrorManager.serverResponseErrorHandler(response.code, response.message);
                            }
                            // Both the success and the error paths close the progress dialog and
                            // stop the spinner; the null check covers a view field that is no
                            // longer set when the response arrives.
                            CustomDialog.closeProgressDialog();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        },
                        error -> {
                            // A thrown error only logs and shows a toast; dataList and pageIndex
                            // stay as they were.
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                );
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_driver_special_goods2;
    }


    class MyListAdapter extends RecyclerViewConfigAdapter {
        /**
         * Gap to the right of each goods picture: 4 dp converted to pixels.
         */
        private final int margin = ADKDisplayUtil.dip2px(mContext, 4);
        private final int picWidth;

        /**
         * picWidth is a quarter of the screen width left after taking out 88 dp and 12 dp, using
         * integer division. For example, if those come to 264 and 36 px on a 1080 px screen, 780
         * px remain and each picture is 195 px square.
         */
        MyListAdapter(Context context){
            super(context);
            //计算正方形图片的边长
            int otherStuffWidth = ADKDisplayUtil.dip2px(mContext, 88);
            int f = ADKDisplayUtil.dip2px(mContext, 12);
            int usableWithPic = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels - otherStuffWidth - f;
            picWidth = usableWithPic / 4;
        }

        @Override
        public int getVisibleItemType(int position){
            // Every data position uses the one row layout.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View itemView = mLayoutInflater.inflate(R.layout.item_driver_find_order, parent, false);
            viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Reads the fragment's dataList, the same list the response handler fills.
            FindOrder findOrder = dataList.get(position);
            viewHolder.imgPortrait.setImageURI(Uri.parse(findOrder.userLogo));
            viewHolder.txtFrom.setText(findOrder.packCityName + findOrder.packCountyName);
            viewHolder.txtTo.setText(findOrder.receiveCityName + findOrder.receiveCountyName);
            viewHolder.txtShipperName.setText(findOrder.realName);
            viewHolder.txtShipperCompanyName.setText(findOrder.companyName);
            viewHolder.txtShipperScore.setText(findOrder.score + "");
            String aboutKm = MessageFormat.format("约{0}km装货", findOrder.gap);
            viewHolder.txtAboutKm.setText(aboutKm);

            //处理车辆类型
            StringBuilder carType = new StringBuilder();
            // Each entry is followed by " / ". For [A, B] this gives "A / B / "; trim drops the
            // last space, substring drops the trailing slash, and the second trim gives "A / B".
            // An empty list gives an empty string, which the emptiness check skips.
            for (int i = 0; i < findOrder.carType.size(); i++) {
                carType.append(findOrder.carType.get(i)).append(" / ");
            }
            String string = carType.toString().trim();
            if (!TextUtils.isEmpty(string)) {
                string = string.substring(0, string.length() - 1).trim();
            }
            carType = new StringBuilder(string);

            //处理车辆长度
            StringBuilder carLength = new StringBuilder();
            // Same join as for vehicle types, with the metre unit after each length, so ["9.6",
            // "13"] becomes "9.6米 / 13米".
            for (int i = 0; i < findOrder.carLength.size(); i++) {
                carLength.append(findOrder.carLength.get(i)).append("米").append(" / ");
            }
            string = carLength.toString().trim();
            if (!TextUtils.isEmpty(string)) {
                string = string.substring(0, string.length() - 1).trim();
            }
            carLength = new StringBuilder(string);

            //处理价格
            String price;
            // A per-ton fee takes precedence over a per-vehicle fee. The chosen text must parse as
            // a number and is divided by 100, so "12500" shows as 125.0.
            if (!TextUtils.isEmpty(findOrder.perTonFee)) {//优先按每吨算
                price = "每吨" + Double.parseDouble(findOrder.perTonFee) / 100 + "元";
            }
            else if (!TextUtils.isEmpty(findOrder.freightFee)) {//再按每车算
                price = "每车" + Double.parseDouble(findOrder.freightFee) / 100 + "元";
            } else {//如果两者都为空，显示暂无价格
                price = "暂无价格";
            }
            // singleWeight is divided by 1000 and shown beside the tonne unit.
            String weight = "" + (findOrder.singleWeight / 1000);
            // Five slash-separated parts: type name, weight, lengths, vehicle types and price;
            // MessageFormat renders the two StringBuilders through their toString.
            String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2} / {3} / {4}", findOrder.typename, weight, carLength, carType, price);
            viewHolder.txtGoodsInfo.setText(goodsInfo);

            //根据图片url生成图片并显示到容器内
            if (!TextUtils.isEmpty(findOrder.goodsImg)) {
                // Old pictures are removed first because a recycled holder still holds the
                // pictures of the row it showed before.
                viewHolder.llPicContainer.removeAllViews();

                String goodsImg = findOrder.goodsImg;
                String[] urls;
                // Several URLs are separated by semicolons; a single URL without one is wrapped in
                // a one-element array.
                if (goodsImg.contains(";")) {
                    urls = goodsImg.split(";");
                }
                else {
                    urls = new String[]{goodsImg};
                }

                // At most four pictures are added, which matches picWidth being a quarter of the
                // usable width.
                int min = Math.min(urls.length, 4);
                for (int i = 0; i < min; i++) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
                    // Each picture gets its own hierarchy, with a 300 ms fade-in and a fallback
                    // image shown when loading fails.
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                            .setFadeDuration(300)
                            .setFailureImage(R.drawable.bg_default_pic)
                            .build();
                    simpleDraweeView.setHierarchy(hierarchy);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picWidth);
                    params.setMargins(0,0,margin,0);
                    simpleDraweeView.setLayoutParams(params);
                    simpleDraweeView.setImageURI(Uri.parse(urls[i]));
                    viewHolder.llPicContainer.addView(simpleDraweeView);
                }
                viewHolder.llPicContainer.setVisibility(View.VISIBLE);
            }
            else {
                // With no goods image the container is hidden; its old children stay until a later
                // bind with images removes them.
                viewHolder.llPicContainer.setVisibility(View.GONE);
            }

            return viewHolder;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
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

            ViewHolder(View view) {
                super(view);
                // Fills the annotated fields through the matching view binding, so every id must
                // exist in the item_driver_find_order layout inflated above.
                ButterKnife.bind(this, view);
            }
        }
    }
}
