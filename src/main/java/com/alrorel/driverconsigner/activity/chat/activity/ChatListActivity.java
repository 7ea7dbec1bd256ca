/*
 * Shows the signed-in user's chat conversations as a pull-to-refresh list, with one row per
 * private or system conversation, and offers two buttons that open a private chat or send a custom
 * order message. onStart and the pull-to-refresh callback both call getChatList. It asks the chat
 * client for all conversations and, for each shown one, appends a Conversation and a matching
 * AppUser to two parallel lists that the adapter reads at the same position. Display users come
 * from AppUserHelper or, when missing there, from the server. A broadcast triggers the same
 * refresh, or starts RongIMService when the client is not connected.
 */
package com.alrorel.driverconsigner.activity.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.db.AppUserHelper;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.service.RongIMService;
import com.alrorel.driverconsigner.utils.Logger;
import com.alrorel.driverconsigner.utils.PicassoRoundTransform;
import com.alrorel.driverconsigner.utils.TimeUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SendMessageOption;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义的会话列表页面
 */
@Deprecated
public class ChatListActivity extends BaseListActivity {
    /**
     * Intent action this activity listens for. The receiver is registered in initHeadView and
     * unregistered in onDestroy.
     */
    public static final String Receiver_Action = "CustomChatListFragmentReceiver";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;

    @BindView(R.id.btn_startPrivateChat)
    TextView btnStartPrivateChat;
    @BindView(R.id.btn_sendCustomMessage)
    TextView btnSendCustomMessage;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Display user for each row. Every add appends to this list and to dataListConversation
     * together, and both are cleared together, so index i here pairs with index i there.
     */
    private List<AppUser> dataList = new ArrayList<>();
    /**
     * Conversation for each row, which the adapter reads alongside dataList at the same position.
     */
    private List<Conversation> dataListConversation = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    private AppUserHelper appUserHelper;

    /**
     * Refreshes the list only when the chat client reports a connection. Otherwise it starts
     * RongIMService and leaves the list as it is.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "收到了广播,刷新会话列表");
            boolean isConn = new RongIMManager(mContext, getApiService(), mSetting).isConn();
            if (!isConn) {
                startService(new Intent(mContext, RongIMService.class));
            } else {
                getChatList();
            }
        }
    };

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_chat_list;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("会话列表");

        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        registerReceiver(receiver, new IntentFilter(Receiver_Action));
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // privateChat reads this helper, so it has to be assigned before any getChatList result is
        // handled.
        appUserHelper = AppUserHelper.getInstance();

        btnStartPrivateChat.setOnClickListener(v -> testStartPrivateChat());
        btnSendCustomMessage.setOnClickListener(v -> {
            String loginUserId = SpManager.getLoginUserId(mSetting);
            // Picks the other of the two fixed ids. A user signed in as "10003" targets "10004",
            // and any other user targets "10003".
            String targetId = loginUserId.equals("10003") ? "10004" : "10003";

            //发送自定义的订单消息
            OrderMessage orderMessage = new OrderMessage();
            orderMessage.showContent = "有新的货源消息，点击查看新货源！";
            io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
            message.setConversationType(Conversation.ConversationType.PRIVATE);
            message.setContent(orderMessage);
            message.setSenderUserId(loginUserId);
            message.setTargetId(targetId);
            SendMessageOption sendMessageOption = new SendMessageOption();
            //关闭VoIP推送
            sendMessageOption.setVoIPPush(false);
            // Sends with push content "有新货源" and push data "pushData:111". The callbacks only log
            // the result, and the chat below opens right away without waiting for them.
            RongIM.getInstance().sendMessage(message, "有新货源", "pushData:111", sendMessageOption, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    Logger.e(TAG, "订单消息，发送成功...");
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    //这里修改 message 发送状态
                    message.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                    Logger.e(TAG, "订单消息，发送失败... errorCode value = " + errorCode.getValue());
                    Logger.e(TAG, "订单消息，发送失败... errorCode msg = " + errorCode.getMessage());
                }
            });

            // Opens a chat only for the two fixed ids, so any other signed-in user sends the
            // message but sees no chat open.
            testStartPrivateChat();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shows the refresh spinner before loading. getChatList's success and error callbacks both
        // turn it off again.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        // Reloads on every onStart, so coming back to this screen re-reads unread counts and
        // latest messages.
        getChatList();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each of the two fixed ids opens a chat with the other, and any other signed-in user does
     * nothing. The title "对方昵称" is a fixed string, not the peer's nickname.
     */
    private void testStartPrivateChat() {
        String loginUserId = SpManager.getLoginUserId(mSetting);
        if (loginUserId.equals("10003")) {
            RongIM.getInstance().startPrivateChat(mContext, "10004", "对方昵称");
        } else if (loginUserId.equals("10004")) {
            RongIM.getInstance().startPrivateChat(mContext, "10003", "对方昵称");
        }
    }

    private void initRecyclerView() {
        RecyclerViewConfig recyclerViewConfig = new RecyclerViewConfig();
        // Footer-more is on, but onLoadingMore below only logs, so the whole list comes from a
        // single getChatList call.
        recyclerViewConfig
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes dataList directly, so rows and dataList must share
                        // order. The chat title passed is the fixed string, not appUser.nickname.
                        AppUser appUser = dataList.get(position);
                        RongIM.getInstance().startPrivateChat(mContext, appUser.useId, "对方昵称");
                    }

                    @Override
                    public void onRefresh() {
                        // Resets paging before a full reload. getChatList loads every conversation
                        // in one request.
                        resetPageIndex();
                        getChatList();
                    }

                    @Override
                    public void onLoadingMore() {
                        Logger.e(TAG, "onLoadingMore().....");
                    }

                    @Override
                    public void onFooterItemClick() {

                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(recyclerViewConfig);
        adapter.showList();
    }

    private void getChatList() {
        Logger.e(TAG, "开始请求会话列表..");
        // Asks the chat client for every conversation. The result arrives in a callback, so the
        // lists are rebuilt there and not here.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // On a null or empty result, the old rows stay on screen, because the lists are
                // cleared only further down. The footer is set to status 6.
                if (conversations == null || conversations.size() == 0) {
                    adapter.changeFooterStatus(6);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    return;
                }

                // Both lists are cleared together so their positions stay paired. The adapter is
                // notified only as rows are added back.
                dataList.clear();
                dataListConversation.clear();

                int cSize = conversations.size();
                for (int i = 0; i < cSize; i++) {
                    Conversation conversation = conversations.get(i);
                    Conversation.ConversationType conversationTypeEnum = conversation.getConversationType();
                    // Only PRIVATE and SYSTEM conversations get a row, and any other type is
                    // skipped. For example, with 2 private conversations and 1 group conversation,
                    // at most 2 rows appear.
                    switch (conversationTypeEnum) {
                        case PRIVATE: {
                            //会话类型，个人聊天
                            privateChat(conversation);
                        }
                        break;
                        // System conversations get no per-user lookup. Each one gets the same
                        // placeholder row from SystemChat.
                        case SYSTEM: {
                            SystemChat(conversation);
                        }
                        break;
                    }
                }

                Logger.e(TAG, "conversations");
                // Stops the spinner once the loop returns. Rows whose user is fetched from the
                // server are added in their own callbacks.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "getConversationList() errorCode = " + errorCode.getMessage());
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 会话类型，个人聊天
     */
    private void privateChat(final Conversation conversation) {
        // Decides which side of the conversation the row shows. Signed in as A with target B,
        // useId is B and friendsId is the sender. With target A, useId is the sender and friendsId
        // is A.
        String myUserId = SpManager.getLoginUserId(mSetting);
        String useId;
        String friendsId;
        //会话目标是自己时，对方为发送者
        if (conversation.getTargetId().equals(myUserId)) {
            useId = conversation.getSenderUserId();
            friendsId = conversation.getTargetId();
        } else {
            useId = conversation.getTargetId();
            friendsId = conversation.getSenderUserId();
        }

        //步骤 获取好友昵称和头像.
        if (!TextUtils.isEmpty(friendsId)) {
            // Only requests friendsId's info from the server when the local store lacks it. The
            // result is not used for this row.
            AppUser friendUser = appUserHelper.findOneById(friendsId);
            if (friendUser == null) {
                RongCloudEvent.getInstance().getUserInfoFromServer(friendsId);
            }
        }

        //步骤 获取好友昵称和头像.(用作显示)
        if (!TextUtils.isEmpty(useId)) {
            // When useId's user is in the local store, the row is added at once. Otherwise the row
            // is added only in the success callback of the server lookup.
            AppUser useUser = appUserHelper.findOneById(useId);
            if (useUser == null) {
                String useId_ = useId;
                RongCloudEvent.getInstance().getUserInfoFromServer(useId,
                        resp -> {
                            // Stores the fetched user through AppUserHelper before showing it.
                            // This is the same store that findOneById reads above.
                            AppUserHelper.getInstance().insertOne(resp.data);
                            dataListConversation.add(conversation);
                            dataList.add(resp.data);
                            adapter.notifyDataSetChanged();
                            // The footer shows the running count after each add. For example,
                            // adding the third row gives "共3个会话".
                            adapter.changeFooterStatus(3,
                                    MessageFormat.format("共{0}个会话", dataListConversation.size()));
                        }, e -> {
                            // A failed lookup adds no row for this conversation and stops the
                            // spinner. Rows for the other conversations are still added.
                            e.printStackTrace();
                            Logger.e(TAG, MessageFormat.format("获取出现异常,uid={0}", useId_));
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
            } else {
                dataListConversation.add(conversation);
                dataList.add(useUser);
                adapter.notifyDataSetChanged();
                adapter.changeFooterStatus(3,
                        MessageFormat.format("共{0}个会话", dataListConversation.size()));
            }
        }
    }

    /**
     * 会话类型，系统
     */
    private void SystemChat(final Conversation conversation) {
        // Every system conversation is shown as a fresh placeholder user with id "10008" and
        // nickname "系统客服". This user is not written to AppUserHelper.
        AppUser appUser = new AppUser();
        appUser.useId = "10008";
        appUser.nickname = "系统客服";
        dataListConversation.add(conversation);
        dataList.add(appUser);
        adapter.notifyDataSetChanged();
        adapter.changeFooterStatus(3, MessageFormat.format("共{0}个会话", dataListConversation.size()));
    }

    /**
     * Reads rows from the activity's two parallel lists by position, so a position is only valid
     * while both lists have an entry at it.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_custom_chat_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The same position indexes both lists, which stay aligned because they are always
            // appended together.
            AppUser friendUser = ChatListActivity.this.dataList.get(position);
            Conversation conversation = ChatListActivity.this.dataListConversation.get(position);
            // Picasso loads friendUser.face into the portrait asynchronously, rounded by
            // PicassoRoundTransform.
            Picasso.with(ChatListActivity.this.mContext)
                    .load(friendUser.face)
                    .transform(new PicassoRoundTransform())
                    .into(viewHolder.imgPortrait);

            // System rows show "系统客服". Private rows show the stored or fetched nickname.
            viewHolder.txtName.setText(friendUser.nickname);

            // The count is always written but hidden at zero. INVISIBLE is used rather than GONE,
            // so the row layout keeps its space.
            int unreadMsgCount = conversation.getUnreadMessageCount();
            viewHolder.txtUnreadMessage.setText(MessageFormat.format("{0}", unreadMsgCount));
            if (unreadMsgCount == 0) {
                viewHolder.txtUnreadMessage.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.txtUnreadMessage.setVisibility(View.VISIBLE);
            }

            try {
                // The result of TimeUtil.isYesterday chooses the format: 0 gives "HH:mm", -1 gives
                // "昨天" plus the time, and any other value gives "MM-dd HH:mm". For example, a
                // message received yesterday at 21:05 shows "昨天\t21:05". A ParseException leaves
                // the time text unchanged.
                int day = TimeUtil.isYesterday(new Date(conversation.getReceivedTime()), new Date(System.currentTimeMillis()));
                if (day == 0) {
                    viewHolder.txtTime.setText(new SimpleDateFormat("HH:mm").format(new Date(conversation.getReceivedTime())));
                } else if (day == -1) {
                    viewHolder.txtTime.setText("昨天" + "\t" + new SimpleDateFormat("HH:mm").format(new Date(conversation.getReceivedTime())));
                } else {
                    viewHolder.txtTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(conversation.getReceivedTime())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            setLastMessageContent(viewHolder, conversation);
            return holder;
        }

        private void setLastMessageContent(ViewHolder viewHolder, Conversation conversation) {
            // Picks a short label by message class, and the first matching instanceof wins.
            MessageContent messageContent = conversation.getLatestMessage();
            if (messageContent instanceof TextMessage) {   //文本消息
                TextMessage textMessage = ((TextMessage) messageContent);

                textMessage.getExtra();

                viewHolder.txtContent.setText(getContentSummary(textMessage));
            } else if (messageContent instanceof ImageMessage) { //图片消息
                viewHolder.txtContent.setText("[图片]");
            } else if (messageContent instanceof VoiceMessage) { //语音消息
                viewHolder.txtContent.setText("[语音]");
            } else if (messageContent instanceof RichContentMessage) { //图文消息
                viewHolder.txtContent.setText("[图文]");
            } else if (messageContent instanceof LocationMessage) { //位置消息
                viewHolder.txtContent.setText("[位置]");
            } else if (messageContent instanceof OrderMessage) {
                viewHolder.txtContent.setText("[订单消息]");
            } else {
                //其他消息单独来处理
                if (messageContent != null) {
                    messageContent.toString();
                }
                Log.e(ChatListActivity.this.TAG, "onSent-其他消息，自己来判断处理");
            }
        }

        /**
         * Returns null for a missing message or missing content, which setText shows as empty
         * text. Otherwise it wraps the text as a Spannable after AndroidEmoji.ensure has converted
         * its emoji codes.
         */
        private Spannable getContentSummary(TextMessage data) {
            if (data == null || data.getContent() == null) {
                return null;
            }

            //转换文本中的Emoji编码
            String content = AndroidEmoji.ensure(data.getContent());

            Spannable spannable = new SpannableString(content);

            return spannable;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position uses the single item layout created in onCreateViewHolderItem.
            return VIEW_ITEM;
        }

        /**
         * Row views are bound by ButterKnife from item_custom_chat_list. The fields are
         * package-visible so the binding class can assign them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_iccl_portrait)
            ImageView imgPortrait;
            @BindView(R.id.txt_iccl_unreadMessage)
            TextView txtUnreadMessage;
            @BindView(R.id.txt_iccl_name)
            TextView txtName;
            @BindView(R.id.txt_iccl_content)
            TextView txtContent;
            @BindView(R.id.txt_iccl_time)
            TextView txtTime;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
