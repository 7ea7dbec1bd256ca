/*
 * Shows the locally stored system push messages as a pull-to-refresh list, newest order decided by
 * reversing the database result. bodyMethod loads every record on an I/O thread through
 * SystemPushHelper, then on the main thread swaps the records into dataList and updates the
 * footer. The same dataList is given to the list config and read by the adapter, so that one list
 * decides both the rows shown and the click targets. Tapping a row chooses a detail screen, dialog
 * or form from the record's type field.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.message.TextMessage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemListActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    /**
     * Owned by this activity but shared by reference with the RecyclerViewConfig, onItemClick and
     * the adapter's binder, so it must be changed in place, not reassigned.
     */
    private List<SystemPush> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Passed to the config as the page count. Loading more is never used here, because
     * onLoadingMore is empty and the footer-more option is off.
     */
    private int pageSize = 10;
    private String intentId;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    protected void initHeadView(Bundle bundle) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("系统消息");
        Intent intent = getIntent();
        intentId = intent.getStringExtra("string_id");
    }

    @Override
    protected int setShowContentView(Bundle bundle) {
        return R.layout.ac_system_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // The progress dialog is shown on the calling (main) thread before the switch to
        // Schedulers.io(), where the database query runs. Results come back on the main thread
        // before any view is touched.
        Observable.just(true)
                .doOnNext(next -> CustomDialog.showProgressDialog(mContext))
                .observeOn(Schedulers.io())
                .map(s -> SystemPushHelper.getInstance().findAllInApplication())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(systemPushList -> {
                    // The query result is reversed in place before display, so the row order is
                    // the opposite of the order findAllInApplication returns.
                    Collections.reverse(systemPushList);
                    // Cleared first, so running this again does not repeat records.
                    dataList.clear();
                    dataList.addAll(systemPushList);
                    adapter.notifyDataSetChanged();
                    // The footer gets status 6 when nothing was loaded, and status 3 with the "all
                    // notices shown" label otherwise. The refresh spinner and the progress dialog
                    // are closed in both cases.
                    if (dataList.size() == 0) {
                        adapter.changeFooterStatus(6);
                    } else {
                        adapter.changeFooterStatus(3, "已显示全部系统通知");
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Builds the list config with a linear layout, dividers and the shared dataList, then hands it
     * to a new MyListAdapter. adapter must be set here before bodyMethod's result arrives, because
     * that result calls adapter.notifyDataSetChanged.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext)).
                addSwipeRefreshLayout(swipeRefreshLayout).
                addRecyclerView(recyclerView).
                addDataList(dataList).
                isShowDivider(true).
                addItemDecoration(new HorizontalItemDrawDecoration(mContext, 0)).
                isShowFooterMore(false).
                        addPageCount(pageSize).
                        addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                            @Override
                            public void onLoadingMore() {

                            }

                            @Override
                            public void onItemClick(View view, int position) {
                                // The position indexes dataList directly, so it must match the
                                // adapter's item order.
                                SystemPush systemPush = dataList.get(position);
                                // Each known type opens its own target. Order messages pass msgId
                                // as "string_id", goods messages pass it as "string_source_id",
                                // and any type not listed does nothing on tap.
                                if (systemPush.type.equals("shipperOrderMsg")) {//订单消息!
                                    Intent intent = new Intent(mContext, OrderDetailShipperActivity.class);
                                    intent.putExtra("string_id", systemPush.msgId);
                                    startActivity(intent);
                                } else if (systemPush.type.equals("driverOrderMsg")) {//订单消息!
                                    Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                                    intent.putExtra("string_id", systemPush.msgId);
                                    startActivity(intent);
                                } else if (systemPush.type.equals("shipperCatMsg")) {
                                    // This type shows only a tip dialog and opens no screen.
                                    ADKDialogUtils.showTipsDialog(mContext, "您已成为专属司机，可在专货页面查看属于您的专属货源");
                                } else if (systemPush.type.equals("assignGoodsMsg")) {//查看货源详情
                                    Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                                    intent.putExtra("string_source_id", systemPush.msgId);
                                    startActivity(intent);
                                    // This is the only branch that also closes this list after
                                    // opening the next screen.
                                    finish();
                                } else if (systemPush.type.equals("auditFailed")) {//重新认证
                                    // The authentication screen's class is chosen at run time by
                                    // ADKDialogUtils from the context, and no message id is
                                    // passed.
                                    Intent intent = new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext));
                                    startActivity(intent);
                                } else if (systemPush.type.equals("addSourceTemplate")) {//添加新模板
                                    Intent intent = new Intent(mContext, OrderPublishActivity.class);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public boolean onItemLongClick(View view, int position) {
                                return false;
                            }

                            @Override
                            public void onFooterItemClick() {

                            }

                            // Pull-to-refresh resets paging and reloads the records from the
                            // local database.
                            @Override
                            public void onRefresh() {
                                resetPageIndex();
                                bodyMethod();
                            }
                        });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Inner class, so it reads the activity's dataList and mSetting directly instead of receiving
     * the records.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        /**
         * Every row uses the same item type, whatever its position, so one layout serves all
         * records.
         */
        @Override
        public int getVisibleItemType(int listPosition) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int listType) {
            View view = mLayoutInflater.inflate(R.layout.item_system_messgae, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int listPosition) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // The title and button label come from the type. An unknown type shows only the
            // content, with the title and label cleared.
            SystemPush systemPush = dataList.get(listPosition);
            if (systemPush.type.equals("driverOrderMsg") || systemPush.type.equals("shipperOrderMsg")) {//订单消息!
                holder.txtSystemTitle.setText("订单消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("assignGoodsMsg")) {//专货消息
                holder.txtSystemTitle.setText("专货消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("auditFailed")) {//重新认证
                holder.txtSystemTitle.setText("认证未通过");
                // An audit-failure row ignores the stored content. Its text comes from the reason
                // saved in settings, put into the {0} slot; for a saved reason R the row reads the
                // fixed sentence with R inserted.
                String content = SpManager.getAuthFailedContent(mSetting);
                holder.txtSystemContent.setText(MessageFormat.format("您提交的认证资料，因{0}，请重新认证", content));
                holder.txtSeeDetail.setText("重新认证");
            } else if (systemPush.type.equals("addSourceTemplate")) {//添加新模板
                holder.txtSystemTitle.setText("添加新模板");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("shipperCatMsg")) {//专车消息
                holder.txtSystemTitle.setText("专车消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else {
                holder.txtSystemTitle.setText("");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("");
            }
            // The timestamp is shown exactly as stored, with no formatting.
            holder.txtTime.setText(systemPush.timestamp);

            return holder;
        }

        /**
         * Returns null when the message or its content is null. Otherwise it wraps the content
         * after AndroidEmoji.ensure has processed the emoji in it.
         */
        private Spannable getContentSummary(TextMessage textMessage) {
            if (textMessage == null || textMessage.getContent() == null) {
                return null;
            }
            return new SpannableString(AndroidEmoji.ensure(textMessage.getContent()));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_systemTitle)
            TextView txtSystemTitle;

            @BindView(R.id.txt_systemContent)
            TextView txtSystemContent;

            @BindView(R.id.rl_see)
            RelativeLayout rlSee;

            @BindView(R.id.txt_time)
            TextView txtTime;

            @BindView(R.id.txt_seeDetail)
            TextView txtSeeDetail;

            ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the @BindView fields below through the generated holder
                // binding, so the layout must contain all five ids.
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
