package com.alrorel.driverconsigner.acfm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SystemListActivity;
import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.base.BaseListFragment;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.db.AppUserHelper;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.service.RongIMService;
import com.alrorel.driverconsigner.utils.PicassoRoundTransform;
import com.alrorel.driverconsigner.utils.TimeUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 微聊：第一行"系统消息"（本地保存的系统推送），其后是融云单聊会话。收到或发出消息（广播 ChatListReceiver）、
 * 新的系统推送（refresh_chat_list_systemMsg）、未读数变化（refresh_home_unread_msg）时刷新。
 */
public class ChatListFragment extends BaseListFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /** 与 conversations 一一对应；第0行为系统消息，其会话为 null */
    private List<AppUser> dataList = new ArrayList<>();
    private List<Conversation> conversations = new ArrayList<>();
    private SystemPush latestPush;
    private RecyclerViewConfigAdapter adapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getChatList();
        }
    };

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_message_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (position == 0) {
                            SystemPushHelper.getInstance().clearUnread();
                            new RongIMManager(mContext, null, mSetting).getUnReadNumber();
                            startActivity(new Intent(mContext, SystemListActivity.class));
                        } else {
                            AppUser user = dataList.get(position);
                            RongIM.getInstance().startPrivateChat(mContext, user.useId, user.nickname);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        getChatList();
                    }

                    @Override
                    public void onLoadingMore() {
                    }

                    @Override
                    public void onFooterItemClick() {
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
        mContext.registerReceiver(receiver, new IntentFilter("ChatListReceiver"));
    }

    @Override
    protected void bodyMethod() {
    }

    @Override
    public void onStart() {
        super.onStart();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getChatList();
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Subscriber(tag = "refresh_chat_list_systemMsg")
    private void onSystemMsg(boolean refresh) {
        getChatList();
    }

    @Subscriber(tag = "refresh_home_unread_msg")
    private void onUnreadChanged(Pair<Integer, Integer> unread) {
        getChatList();
    }

    private void getChatList() {
        List<SystemPush> pushes = SystemPushHelper.getInstance().findAllInApplication();
        latestPush = pushes.isEmpty() ? null : pushes.get(pushes.size() - 1);
        dataList.clear();
        conversations.clear();
        dataList.add(new AppUser("", "系统消息", null));
        conversations.add(null);
        adapter.notifyDataSetChanged();

        if (!new RongIMManager(mContext, null, mSetting).isConn()) {
            // 未连接时先连接，连上后 RongIMManager 发出 refresh_home_unread_msg，列表随之刷新
            mContext.startService(new Intent(mContext, RongIMService.class));
            showOver();
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                String myUserId = SpManager.getLoginUserId(mSetting);
                for (Conversation conversation : list == null ? new ArrayList<Conversation>() : list) {
                    if (conversation.getConversationType() != Conversation.ConversationType.PRIVATE) {
                        continue;
                    }
                    // 会话目标是自己时，对方为发送者
                    String userId = conversation.getTargetId().equals(myUserId)
                            ? conversation.getSenderUserId() : conversation.getTargetId();
                    AppUser user = AppUserHelper.getInstance().findOneById(userId);
                    if (user == null) {
                        user = new AppUser(userId, "用户" + userId, null);
                        loadUser(user);
                    }
                    dataList.add(user);
                    conversations.add(conversation);
                }
                showOver();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showOver();
            }
        });
    }

    /**
     * 本地没有的聊天对象从服务器取昵称头像，保存后刷新该行
     */
    private void loadUser(AppUser user) {
        RongCloudEvent.getInstance().getUserInfoFromServer(user.useId, response -> {
            if (response.code == 0 && response.data != null) {
                AppUserHelper.getInstance().insertOne(response.data);
                user.nickname = response.data.nickname;
                user.face = response.data.face;
                adapter.notifyDataSetChanged();
            }
        }, Throwable::printStackTrace);
    }

    private void showOver() {
        adapter.notifyDataSetChanged();
        adapter.changeFooterStatus(3, MessageFormat.format("共{0}个会话", dataList.size() - 1));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.item_custom_chat_list, parent, false)) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            ImageView imgPortrait = view.findViewById(R.id.img_iccl_portrait);
            TextView txtUnread = view.findViewById(R.id.txt_iccl_unreadMessage);
            TextView txtContent = view.findViewById(R.id.txt_iccl_content);
            TextView txtTime = view.findViewById(R.id.txt_iccl_time);
            AppUser user = dataList.get(position);
            Conversation conversation = conversations.get(position);
            ((TextView) view.findViewById(R.id.txt_iccl_name)).setText(user.nickname);
            if (TextUtils.isEmpty(user.face)) {
                imgPortrait.setImageResource(R.mipmap.ic_launcher);
            } else {
                Picasso.with(mContext).load(user.face).transform(new PicassoRoundTransform()).into(imgPortrait);
            }

            int unread;
            if (conversation == null) {
                unread = SystemPushHelper.getInstance().getUnreadCount();
                txtContent.setText(latestPush == null ? "暂无系统消息" : latestPush.content);
                txtTime.setText(latestPush == null ? "" : latestPush.timestamp);
            } else {
                unread = conversation.getUnreadMessageCount();
                txtContent.setText(getSummary(conversation.getLatestMessage()));
                txtTime.setText(formatTime(conversation.getReceivedTime()));
            }
            txtUnread.setText(String.valueOf(unread));
            txtUnread.setVisibility(unread == 0 ? View.INVISIBLE : View.VISIBLE);
            return holder;
        }

        private String getSummary(MessageContent content) {
            if (content instanceof TextMessage) {
                return ((TextMessage) content).getContent();
            } else if (content instanceof ImageMessage) {
                return "[图片]";
            } else if (content instanceof VoiceMessage) {
                return "[语音]";
            } else if (content instanceof OrderMessage) {
                return "[订单消息]";
            }
            return content == null ? "" : "[消息]";
        }

        private String formatTime(long time) {
            Date date = new Date(time);
            try {
                int day = TimeUtil.isYesterday(date, new Date());
                if (day == 0) {
                    return new SimpleDateFormat("HH:mm").format(date);
                } else if (day == -1) {
                    return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }
    }
}
