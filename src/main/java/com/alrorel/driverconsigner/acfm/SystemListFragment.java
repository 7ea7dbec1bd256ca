/*
 * Lists system notices stored in a local database, newest first, with pull-to-refresh. Each
 * onStart and each refresh reads all rows through SystemPushHelper on an io thread. The rows are
 * then copied, in reverse order, into dataList, the same list the RecyclerViewConfig was given,
 * and the adapter is notified. The adapter picks each row's title and button text from the push
 * type. A tap routes by the same type to an order, goods, profile, publish or auth screen, or to a
 * tip or toast. Paging is configured but never loads more, because the whole table is read at
 * once.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.activity.UserInfoActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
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

public class SystemListFragment extends BaseListFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private RecyclerViewConfigAdapter adapter;
    /**
     * This list instance is handed to the config and read by the adapter, so it is only cleared
     * and refilled, never replaced.
     */
    private List<SystemPush> dataList = new ArrayList<>();

    /**
     * Passed to the config as the page count, though the database load ignores it and returns
     * every row.
     */
    private int pageSize = 10;


    @Override
    protected int setLayoutResource() {
        return R.layout.ac_system_list;
    }


    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Reloading in onStart refreshes the list each time the screen becomes visible again, for
     * example after returning from a detail page.
     */
    @Override
    public void onStart() {
        super.onStart();
        getSystemMsgFromLocalDB();
    }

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
                        // Types are compared with equals on systemPush.type, so type must be
                        // non-null. A type matching no branch does nothing on click.
                        SystemPush systemPush = dataList.get(position);
                        if (systemPush.type.equals("shipperOrderMsg")) {
                            Intent intent = new Intent(mContext, OrderDetailShipperActivity.class);
                            // Both order screens receive msgId under string_id, while the goods
                            // screen below receives it under string_source_id.
                            intent.putExtra("string_id", systemPush.msgId);
                            startActivity(intent);
                        } else if (systemPush.type.equals("driverOrderMsg")) {
                            Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                            intent.putExtra("string_id", systemPush.msgId);
                            startActivity(intent);
                        } else if (systemPush.type.equals("shipperCatMsg")) {
                            ADKDialogUtils.showTipsDialog(mContext, "您已成为专属司机，可在专货页面查看属于您的专属货源");
                        } else if (systemPush.type.equals("assignGoodsMsg")) {
                            Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                            intent.putExtra("string_source_id", systemPush.msgId);
                            startActivity(intent);
                        } else if (systemPush.type.equals("auditFailed")) {
                            // Only a cached Auth with renzhenStatus 0 produces the toast. A
                            // missing cache entry or any other status opens the activity chosen by
                            // ADKDialogUtils.getAuthActivityClass.
                            Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
                            if (auth != null && auth.renzhenStatus == 0) {
                                ToastUtil.showShort(mContext, "您的认证已通过审核");
                            } else {
                                Intent intent = new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext));
                                startActivity(intent);
                            }
                        } else if (systemPush.type.equals("addSourceTemplate")) {
                            Intent intent = new Intent(mContext, OrderPublishActivity.class);
                            startActivity(intent);
                        } else if (systemPush.type.equals("avatarReviewFail")) {
                            Intent intent = new Intent(mContext, UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // The page index is reset before the full reload, so the footer state is
                        // worked out again from scratch.
                        resetPageIndex();
                        getSystemMsgFromLocalDB();
                    }

                    @Override
                    public void onLoadingMore() {
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    private void getSystemMsgFromLocalDB() {
        // The progress dialog is shown on the calling thread, the query runs on an io thread, and
        // the result is handled on the main thread.
        Observable.just(true)
                .doOnNext(res -> CustomDialog.showProgressDialog(mContext))
                .observeOn(Schedulers.io())
                .map(res -> {
                    return SystemPushHelper.getInstance().findAllInApplication();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Clearing and refilling keeps the list shared with the config. Reassigning
                    // dataList would leave the adapter showing the old list.
                    dataList.clear();
                    // Reverses the helper's order in place, so rows returned as A, B, C are shown
                    // as C, B, A.
                    Collections.reverse(res);
                    dataList.addAll(res);
                    adapter.notifyDataSetChanged();
                    if (dataList.size() == 0) {
                        // An empty result sets footer status 6. Any rows set status 3 with a
                        // closing message.
                        adapter.changeFooterStatus(6);
                    } else {
                        adapter.changeFooterStatus(3, "已显示全部系统通知");
                    }
                    // This runs after both the pull-to-refresh and the onStart load, so it stops
                    // the spinner and closes the progress dialog in either case.
                    swipeRefreshLayout.setRefreshing(false);
                    CustomDialog.closeProgressDialog();
                });
    }


    /**
     * Row adapter over dataList that renders each SystemPush according to its type string.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_system_messgae, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Every item reports the same view type, so all rows share one holder layout.
         */
        @Override
        public int getVisibleItemType(int viewType) {
            return VIEW_ITEM;
        }

        /**
         * Type selects the title and button text, and content is shown as stored for every type
         * except auditFailed. For auditFailed the text instead comes from the failure reason saved
         * through SpManager.
         */
        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            SystemPush systemPush = dataList.get(position);
            if (systemPush.type.equals("driverOrderMsg") || systemPush.type.equals("shipperOrderMsg")) {
                holder.txtSystemTitle.setText("订单消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("assignGoodsMsg")) {
                holder.txtSystemTitle.setText("专货消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("auditFailed")) {
                holder.txtSystemTitle.setText("认证未通过");
                // MessageFormat puts the saved reason into the {0} slot, so a reason R produces
                // the fixed sentence with R in that position.
                String failReason = SpManager.getAuthFailedContent(mSetting);
                holder.txtSystemContent.setText(MessageFormat.format("您提交的认证资料，因{0}，请重新认证", failReason));
                holder.txtSeeDetail.setText("重新认证");
            } else if (systemPush.type.equals("addSourceTemplate")) {
                holder.txtSystemTitle.setText("添加新模板");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("shipperCatMsg")) {
                holder.txtSystemTitle.setText("专车消息");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("查看详情");
            } else if (systemPush.type.equals("avatarReviewFail")) {
                holder.txtSystemTitle.setText("头像审核未通过");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("修改新头像");
            } else {
                // Unknown types keep the stored content but get an empty title and button text,
                // which also clears any text left in a reused holder.
                holder.txtSystemTitle.setText("");
                holder.txtSystemContent.setText(systemPush.content);
                holder.txtSeeDetail.setText("");
            }
            // The timestamp is shown as stored, without formatting.
            holder.txtTime.setText(systemPush.timestamp);


            return holder;
        }


        private Spannable getContentSummary(TextMessage textMessage) {
            if (textMessage == null || textMessage.getContent() == null) {
                return null;
            }

            return new SpannableString(AndroidEmoji.ensure(textMessage.getContent()));
        }

        /**
         * ButterKnife.bind fills these fields from the row view, and the row is created without a
         * parent attachment in onCreateViewHolderItem.
         */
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

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
