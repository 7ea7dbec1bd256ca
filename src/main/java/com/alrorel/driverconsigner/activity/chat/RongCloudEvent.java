/*
 * Central handler for RongIM chat events, created once by init and then registered with the SDK as
 * user-info provider, receive listener and send listener, along with a custom order message type,
 * its view template and a replacement extension module. A received text message carrying a
 * non-empty extra is parsed as a SystemPush, which is stored or flagged, announced through
 * EventBus and shown as a system notification with a sound. Other received messages refresh the
 * unread counts, raise a chat notification when the app is in the background, and play the
 * notification ringtone. User info comes from the local AppUserHelper table; on a miss it is
 * fetched from the server and cached, so a later lookup can find it. Sent messages are announced
 * by a "ChatListReceiver" broadcast.
 */
package com.alrorel.driverconsigner.activity.chat;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import application.activity.HomeActivity;

import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessageProvider;
import com.alrorel.driverconsigner.activity.chat.plugin.MyExtensionModule;
import com.alrorel.driverconsigner.activity.chat.plugin.MyOrderPlugin;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.db.AppUserHelper;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.NotifyManager;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.Logger;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;

@SuppressLint("NewApi")
final
public class RongCloudEvent extends PushMessageReceiver implements RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener {

    private static final String TAG = "RongCloudEvent";

    /**
     * context
     */
    private Context mContext;

    /**
     * Guards only the creation step in init.
     */
    private static Object mLock = new Object();

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        // Checked again inside the lock so only the first init call builds the instance; later
        // calls keep the first context and do nothing.
        if (mRongCloudInstance == null) {
            synchronized (mLock) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }

    }

    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static RongCloudEvent mRongCloudInstance;

    private RongCloudEvent(Context context) {
        mContext = context;
        // Both fields are assigned before initDefaultListener hands this object to the SDK,
        // because getUserInfo and getUserInfoFromServer depend on them.
        apiService = new ApiFactory().getApiService();
        userHelper = AppUserHelper.getInstance();
        initDefaultListener();
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    private void initDefaultListener() {
        /**
         * 融云SDK事件监听处理
         */
        RongIM.setUserInfoProvider(this, false);
        RongIM.setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        //注册订单消息类型
        RongIM.registerMessageType(OrderMessage.class);
        //注册订单视图
        RongIM.registerMessageTemplate(new OrderMessageProvider());
        // Runs after the message type and template are registered, so the order plugin is set up
        // alongside them.
        setMyExtensionModule();

    }


    /**
     * 添加自定义插件Module，替换默认的扩展Module
     */

    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // If the list is null or holds no DefaultExtensionModule, nothing is swapped and the order
        // plugin is not registered.
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    // Only the first default module found is replaced.
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule(new MyOrderPlugin()));
            }
        }
    }


    /**
     * 设置其他未实现的监听。
     *
     * @param isOpenPush 是否打开push。
     */

    public void setOtherListener(final boolean isOpenPush) {


    }


    /**
     * 根据 userId 获取 userInfo。
     *
     * @param userId 用户 Id。
     * @return UserInfo。
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        return myGetUserInfoMethod(userId);
    }

    private final AppUserHelper userHelper;

    private UserInfo myGetUserInfoMethod(String userId) {
        try {
            // A NumberFormatException raised here is printed and the method falls through to
            // return null.
            AppUser appUser = userHelper.findOneById(userId);
            if (appUser != null) {
                Log.e(TAG, appUser.toString());
                return new UserInfo(appUser.useId, appUser.nickname, Uri.parse(appUser.face));
            } else {
                // The server fetch is asynchronous, so this call still returns null; the result is
                // inserted into AppUserHelper, and only a later getUserInfo for the same id can
                // find it.
                getUserInfoFromServer(userId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refreshChatList() {
        // Counts unread private conversations only; on success the pair (chat unread, system push
        // unread) goes to the "refresh_home_unread_msg" EventBus tag, and on error no event is
        // posted.
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                //系统消息的未读数
                int pushCount = getPushUnreadCount();
                Pair<Integer, Integer> countPair = new Pair<>(integer, pushCount);
                EventBus.getDefault().post(countPair, "refresh_home_unread_msg");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);


        // Sent right away, without waiting for the unread-count callback above.
        Intent intent = new Intent("ChatListReceiver");
        mContext.sendBroadcast(intent);
    }

    private int getPushUnreadCount() {
        return SystemPushHelper.getInstance().getUnreadCount();
    }

    private final ApiService apiService;

    public void getUserInfoFromServer(String userId) {
        // The sign is computed after userId is added and before the sign key itself is put, so it
        // covers userId and every base parameter but not itself.
        Map<String, String> map = ApiFactory.getHttpParamMap();
        map.put("userId", userId);
        map.put("sign", HttpSignUtil.signParams(map));
        apiService.getUserInfoByChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Code 0 means success; any other code only logs the server message
                            // and caches nothing.
                            if (response.code == 0) {
                                AppUserHelper.getInstance().insertOne(response.data);
                            } else {
                                Logger.e(TAG, MessageFormat.format("获取用户信息失败,msg={0}", response.message));
                            }
                            // The progress dialog is closed for both a success and a non-zero
                            // code, but not when the request fails with an error.
                            CustomDialog.closeProgressDialog();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }


    /**
     * Same signed request as the one-argument version, but the caller's consumers handle the
     * result, so nothing is cached here and no dialog is closed.
     */
    public void getUserInfoFromServer(String userId, Consumer<HttpResponse<AppUser>> success, Consumer<? super Throwable> error) {
        Map<String, String> map = ApiFactory.getHttpParamMap();
        map.put("userId", userId);
        map.put("sign", HttpSignUtil.signParams(map));
        apiService.getUserInfoByChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success,
                        error
                );
    }


    /**
     * 接收通知消息回调
     *
     * @param context
     * @param pushType
     * @param notificationMessage
     * @return boolean 返回为 true 表示自己处理消息，不再执行融云后续动作；为 false 走融云默认动作。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        Logger.e(TAG, "收到Notification message");
        // Returning false leaves the notification to the SDK's default handling, unlike
        // MyPushMessageReceiver, which returns true.
        return false;
    }

    /**
     * 用户点击通知栏回调
     *
     * @param context
     * @param pushType
     * @param notificationMessage
     * @return boolean 返回为 true 表示自己处理消息，不再执行融云后续动作；为 false 走融云默认动作。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        Logger.e(TAG, "点击了通知栏 onNotificationMessageClicked()....");
        return false;
    }


    /**
     * 接收到消息的回调。
     *
     * @param message 接收到的消息。
     * @param i       还剩余未接收的消息数。
     * @return 已经处理返回 true。
     */
    @Override
    public boolean onReceived(Message message, int i) {
        // Each branch below only logs, except text with an extra and contact notifications; every
        // message that does not return early then refreshes counts, may notify and rings.
        MessageContent messageContent = message.getContent();

        // 接收到的消息是文本消息
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            textMessage.getExtra();

            Logger.e(TAG, "文本消息 onReceived-TextMessage: textMessage.getContent() = " + textMessage.getContent());
            Logger.e(TAG, "文本消息 onReceived-TextMessage: textMessage.getExtra() = " + textMessage.getExtra());


            // A non-empty extra marks a system push; that branch returns true early, so the
            // chat-list refresh, the background notification and the ringtone below are skipped,
            // and handleSystemPush plays its own sound instead. Text without an extra falls
            // through to the common path.
            if (!TextUtils.isEmpty(textMessage.getExtra())) {
                //推送消息
                Gson gson = new Gson();
                // Gson throws on malformed JSON, so a bad extra ends this callback with an
                // exception before anything is stored.
                SystemPush systemPush = gson.fromJson(textMessage.getExtra(), SystemPush.class);

                handleSystemPush(systemPush, textMessage.getContent());

                RongIMManager rongIMManager = new RongIMManager(mContext, null, null);
                rongIMManager.getUnReadNumber();
                return true;
            }
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.e(TAG, "图片消息 onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.e(TAG, "语音消息 onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.e(TAG, "图文消息 onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.e(TAG, "小灰条消息 onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (messageContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
            Log.e(TAG, "onReceived-ContactNotificationMessage:getExtra;" + contactContentMessage.getExtra());
            Log.e(TAG, "onReceived-ContactNotificationMessage:+getmessage:" + contactContentMessage.getMessage());
            // The intent has no action or component; it carries the contact message under
            // "rongCloud" and the flag "has_message" set to true.
            Intent in = new Intent();
            in.putExtra("rongCloud", contactContentMessage);
            in.putExtra("has_message", true);
            mContext.sendBroadcast(in);
        } else {
            Log.e(TAG, "onReceived-其他消息，自己来判断处理");
        }
        refreshChatList();
        // The chat notification appears only when the app is in the background; a sender missing
        // from the local table gets an empty nickname, so the text reads just "给您发了一条新消息".
        if (ADKSystemUtils.isApplicationRunToBackground(mContext)) {
            AppUser user = userHelper.findOneById(message.getSenderUserId());
            if (user != null) {
                showNotification(message.getSenderUserId(), user.nickname);
            } else {
                showNotification(message.getSenderUserId(), "");
            }
        }

        // This ring plays for every message that reaches here, in the foreground or the
        // background.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(mContext, uri);
        rt.play();
        return true;
    }

    public void showNotification(String targetId, String nickname) {
        NotifyManager notifyManager = NotifyManager.getInstance(mContext);
        NotificationCompat.Builder builder = notifyManager.createNotificationCompat();
        builder.setContentTitle("新的微聊消息")
                .setContentText(nickname + "给您发了一条新消息")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", targetId).appendQueryParameter("title", nickname).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intents differ by data URI, so each sender gets its own PendingIntent, but the fixed
        // notification id 10 below makes a newer chat notification replace the older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 50, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notifyManager.getNotificationManager().notify(10, builder.build());
    }


    // 系统消息
    public void handleSystemPush(SystemPush systemPush, String content) {
        // Ids are assigned locally: the new id is one more than the id of the last record findAll
        // returns, or 0 for an empty table, so with a last id of 7 the new push gets 8.
        SystemPushHelper pushHelper = SystemPushHelper.getInstance();
        List<SystemPush> all = pushHelper.findAll();
        if (all == null || all.size() == 0) {
            systemPush.id = 0;
        } else {
            systemPush.id = all.get(all.size() - 1).id + 1;
        }
        // The type must be non-null because equals is called on it. A "notice" push is not stored;
        // it only sets the saved notice flag and posts "refresh_notice_tips".
        if (!systemPush.type.equals("notice")) {
            pushHelper.insertOne(systemPush);
            EventBus.getDefault().post(true, "refresh_chat_list_systemMsg");
            if (systemPush.type.equals("shipperOrderMsg")) {
                // A shipper order message also refreshes the publish list when its content
                // mentions 取消 or 接单.
                if (systemPush.content.contains("取消") || systemPush.content.contains("接单")) {
                    EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");
                }
            }
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SpManager.saveNoticeHasNew(sp, true);
            EventBus.getDefault().post(true, "refresh_notice_tips");
        }
        // Every push type, notice included, ends with a system notification and a sound.
        androidNotification(systemPush, content);
        androidRing(mContext);
        // The list logged was read before the insert above, so it does not contain the new record.
        Log.e(TAG, "List<SystemPush> all --> " + all.toString());
    }

    public void androidRing(Context context) {
        // Each call makes a new player; it is released when playback completes, or at once if
        // setup fails.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            player.setOnCompletionListener(MediaPlayer::release);
            // prepare is synchronous, so start runs only once the data source is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
        }
    }

    public void androidNotification(SystemPush systemPush, String content) {
        NotifyManager notifyManager = NotifyManager.getInstance(mContext);
        NotificationCompat.Builder builder = notifyManager.createNotificationCompat();

        Intent intent;
        String title = "订单消息";
        // The type picks the screen to open and the title; the default title "订单消息" is kept only
        // for the two order types, whose activities get msgId under "string_id".
        if (systemPush.type.equals("shipperOrderMsg")) {
            //货主订单详情
            intent = new Intent(mContext, OrderDetailShipperActivity.class);
            intent.putExtra("string_id", systemPush.msgId);
        } else if (systemPush.type.equals("driverOrderMsg")) {
            // 司机订单详情
            intent = new Intent(mContext, OrderDetailDriverActivity.class);
            intent.putExtra("string_id", systemPush.msgId);
        } else if (systemPush.type.equals("shipperCatMsg")) {
            //专车消息
            intent = new Intent(mContext, HomeActivity.class);
            title = "专车消息";
        } else if (systemPush.type.equals("assignGoodsMsg")) {
            //专货消息
            intent = new Intent(mContext, SourceDetailsDriverActivity.class);
            intent.putExtra("string_source_id", systemPush.msgId);
            // Besides choosing the screen, this type sets the saved special-goods flag and posts
            // "refresh_special_car_tips" as a side effect.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SpManager.saveSpecialGoodsHasNew(sp, true);
            EventBus.getDefault().post(true, "refresh_special_car_tips");
            title = "专货消息";
        } else {
            intent = new Intent(mContext, HomeActivity.class);
            title = "系统消息";
        }
        // Intent equality ignores extras, so two pushes aimed at the same activity share this
        // request-code-0 PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
        // newest msgId.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentIntent(pendingIntent);
        // The fixed id 9 makes each system push replace the previous one, while staying apart from
        // the chat notification's id 10.
        notifyManager.getNotificationManager().notify(9, builder.build());
    }


    /**
     * 是否显示通知。
     *
     * @return 是否显示。
     */
    private boolean isShowMessage() {

        return true;
    }


    /**
     * 消息发送后的回调（是否发送成功可以从SentMessageErrorCode参数获得知道）。
     *
     * @param message        发送的消息实例。
     * @param sentMessageErrorCode 发送消息失败的状态码，消息发送成功 SentMessageErrorCode 为 null。
     * @return 已经处理返回 true, 没有已经处理返回 false。
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.e(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.e(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.e(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) messageContent;
            Log.e(TAG, "onSent-LocationMessage:" + locationMessage.getImgUri());
        } else {
            Log.e(TAG, "onSent-其他消息，自己来判断处理");
        }

        // Extra type 0 marks a sent message, and the message itself rides along under
        // "chat_message_broadcastReceiver_domain".
        Intent intent = new Intent("ChatListReceiver");
        intent.putExtra("chat_message_broadcastReceiver_type", 0);
        intent.putExtra("chat_message_broadcastReceiver_domain", message);
        mContext.sendBroadcast(intent);
        // Returning false tells the SDK this callback did not consume the event.
        return false;
    }

    /**
     * 消息发送前的回调。
     *
     * @param message 消息实例。
     * @return 要发送的消息。
     */
    @Override
    public Message onSend(Message message) {
        // Returned unchanged, so what the SDK sends is exactly what the caller built.
        return message;
    }

}
