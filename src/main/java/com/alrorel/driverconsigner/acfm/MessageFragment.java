/*
 * Shows a paged, pull-to-refresh list of notices and opens a notice's url in a web page screen
 * when a row is tapped. initView sets up the refresh layout and hands the shared dataList, page
 * size and listener to the adapter config, and lazyLoadData then starts the first request. Each
 * request sends client, page and pageSize, plus a sign computed over those three. The success
 * handler replaces or extends dataList, updates the footer and advances the page. Refresh resets
 * the page index before reloading, while load-more just asks for the next page.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.WebNoticeActivity;
import com.alrorel.driverconsigner.base.LazyLoadFragment;
import com.alrorel.driverconsigner.bean.Notice;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 消息
 */

public class MessageFragment extends LazyLoadFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewConfigAdapter adapter;
    /**
     * Shared by the config, the click handler and the adapter's bind method, which all index into
     * it by row position; it is only changed in the response handler, which runs on the main
     * thread.
     */
    private List<Notice> dataList = new ArrayList<>();
    /**
     * Also decides whether more pages may exist: a page that comes back with exactly this many
     * notices means another may follow.
     */
    private int pageSize = 10;

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh spinner before the first load; both the response handler and the error
        // handler turn it off again.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_message_list;
    }

    /**
     * Builds the list config from the shared views, data list, page size and callbacks, attaches
     * it to a new MyListAdapter and displays the list.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The position is used directly as an index into dataList, so rows must
                        // map one to one onto list entries.
                        Notice notice = dataList.get(position);
                        Intent intent = new Intent(mContext, WebNoticeActivity.class);
                        intent.putExtra("string_url", notice.url);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // The page index goes back to its start, so a refresh always fetches the
                        // first page, and the true flag makes the handler replace the list.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // The false flag keeps the existing rows, and the new page is appended
                        // after them.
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

    /**
     * With isrefresh true, dataList is cleared before the results are added; with false, they are
     * appended. The page index moves only on a response with code 0.
     */
    public void getDataFromServer(boolean isrefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "0");
        map.put("page", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // The sign covers only the three entries already in the map, so any parameter that must be
        // signed has to be added before this line.
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<List<Notice>>>() {
                    @Override
                    public void accept(HttpResponse<List<Notice>> httpResponse) {
                        // A non-zero code leaves dataList, the footer and the page index unchanged
                        // and goes to the error manager, so the next load-more asks for the same
                        // page again.
                        if (httpResponse.code == 0) {
                            if (isrefresh) {
                                dataList.clear();
                            }
                            // Null or empty data adds nothing; on a refresh this leaves the list
                            // empty.
                            if (httpResponse.data != null && httpResponse.data.size() > 0) {
                                dataList.addAll(httpResponse.data);
                            }
                            adapter.notifyDataSetChanged();
                            // footer status: 6 = empty list, 1 = more pages, 3 = no more data
                            if (dataList.size() == 0) {
                                adapter.changeFooterStatus(6);
                            } else if (httpResponse.data != null && httpResponse.data.size() == pageSize) {
                                adapter.changeFooterStatus(1);
                            } else {
                                adapter.changeFooterStatus(3, "已显示全部通知");
                            }
                            // Advanced after every successful response, even a short or empty one.
                            pageIndexPlus();
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                        }
                        // Runs for both success and error codes, so the progress dialog and
                        // spinner are always dismissed; the null check covers an unset view field.
                        CustomDialog.closeProgressDialog();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures leave the data and page index untouched and
                        // only show a toast.
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_message, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            Notice notice = dataList.get(position);
            itemHolder.txtTitle.setText(notice.title);
            itemHolder.txtContent.setText(notice.subtitle);
            // A notice with a picture shows the image in place of the subtitle, and one without
            // shows the subtitle instead. Both visibilities are set every time because holders are
            // recycled and may still carry the other state.
            if (TextUtils.isEmpty(notice.pic)) {
                itemHolder.imgPic.setVisibility(View.GONE);
                itemHolder.txtContent.setVisibility(View.VISIBLE);
            } else {
                itemHolder.imgPic.setImageURI(Uri.parse(notice.pic));
                itemHolder.imgPic.setVisibility(View.VISIBLE);
                itemHolder.txtContent.setVisibility(View.GONE);
            }
            return itemHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data position is reported as a normal item.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rl_see)
            RelativeLayout rlSee;
            @BindView(R.id.txt_idnl_title)
            TextView txtTitle;
            @BindView(R.id.img_pic)
            SimpleDraweeView imgPic;
            @BindView(R.id.txt_content)
            TextView txtContent;

            ViewHolder(View view) {
                super(view);
                // Fills the four view fields through the matching ViewBinding constructor; this
                // has to happen before onBindViewHolderItem reads them.
                ButterKnife.bind(this, view);
            }
        }
    }
}
