package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient), whose server cannot be had. The
 * server is the static store below, shared by every client in the JVM: per user, conversations with
 * unread counts and their messages, and the messages not yet handed to that user's client. A token
 * "rongtoken:<userId>:<random>" (the backend's getRongToken) connects as userId. Callbacks run on the
 * main thread; connection status changes are posted to it.
 */
public class RongIMClient {
    public enum ErrorCode {
        /**
         * Only these two codes exist in this stub, whereas the SDK's ErrorCode has many more; here
         * they cover just a malformed send and a send or query while not connected.
         */
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"), PARAMETER_ERROR(33003, "Parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * This stub only ever reports CONNECTING, CONNECTED and DISCONNECTED, and never reports a
         * lost network or a kick by another client as the SDK can.
         */
        enum ConnectionStatus {NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT}

        void onChanged(ConnectionStatus status);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, LinkedHashMap<String, Conversation>> CONVERSATIONS = new HashMap<>();
    private static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    private static final Map<String, List<Message>> UNDELIVERED = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static int lastMessageId;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static final Set<OnReceiveMessageListener> RECEIVERS = new LinkedHashSet<>();

    private String userId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    static {
        for (Class<? extends MessageContent> c : new Class[]{TextMessage.class, ImageMessage.class, VoiceMessage.class,
                LocationMessage.class, RichContentMessage.class, InformationNotificationMessage.class,
                ContactNotificationMessage.class}) {
            registerMessageType(c);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new process: no connection yet (the listeners set by the app stay). */
    public static void init(Context context) {
        INSTANCE.userId = null;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /** For tests: forgets every conversation and message (the server's state). */
    public static void resetServer() {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.clear();
            MESSAGES.clear();
            UNDELIVERED.clear();
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    /** The receiving client's copy: decoded by the type registered for the object name, null when none is. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        try {
            return type == null ? null : type.getConstructor(byte[].class).newInstance(data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(objectName + " cannot be decoded", e);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        RECEIVERS.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        RECEIVERS.remove(listener);
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        if (parts.length != 3 || !"rongtoken".equals(parts[0]) || parts[1].isEmpty() || parts[2].isEmpty()) {
            onMain(callback::onTokenIncorrect);
            return INSTANCE;
        }
        // Every well-formed token connects at once and onError is never called, whereas the SDK
        // checks the token with its server and can fail the connection.
        String user = parts[1];
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        INSTANCE.userId = user;
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        onMain(() -> callback.onSuccess(user));
        // Messages sent to this user while no client of theirs was connected arrive now.
        post(() -> {
            List<Message> waiting;
            synchronized (CONVERSATIONS) {
                if (!user.equals(INSTANCE.userId) || (waiting = UNDELIVERED.remove(user)) == null) {
                    return;
                }
            }
            for (int i = 0; i < waiting.size(); i++) {
                receive(waiting.get(i), waiting.size() - 1 - i);
            }
        });
        return INSTANCE;
    }

    public void logout() {
        userId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Null while not connected; newest conversation first. */
    public List<Conversation> getConversationList() {
        synchronized (CONVERSATIONS) {
            if (!isConnected()) {
                return null;
            }
            LinkedHashMap<String, Conversation> mine = CONVERSATIONS.get(userId);
            List<Conversation> list = mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
            Collections.reverse(list);
            return list;
        }
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = getConversationList();
        onMain(() -> {
            if (list == null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            } else {
                callback.onSuccess(list);
            }
        });
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        List<Conversation> list = getConversationList();
        onMain(() -> {
            if (list == null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            int count = 0;
            for (Conversation c : list) {
                for (Conversation.ConversationType t : types) {
                    count += c.getConversationType() == t ? c.getUnreadMessageCount() : 0;
                }
            }
            callback.onSuccess(count);
        });
    }

    /** Messages older than oldestMessageId (-1: from the newest), newest first; null while not connected. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        synchronized (CONVERSATIONS) {
            if (!isConnected()) {
                return null;
            }
            List<Message> all = MESSAGES.get(key(userId, type, targetId));
            List<Message> result = new ArrayList<>();
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) {
                    result.add(all.get(i));
                }
            }
            return result;
        }
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = getHistoryMessages(type, targetId, -1, count);
        onMain(() -> {
            if (list == null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            } else {
                callback.onSuccess(list);
            }
        });
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (CONVERSATIONS) {
            Map<String, Conversation> mine = isConnected() ? CONVERSATIONS.get(userId) : null;
            Conversation c = mine == null ? null : mine.get(key(null, type, targetId));
            if (c != null) {
                c.setUnreadMessageCount(0);
            }
            return c != null;
        }
    }

    /**
     * The sender is the connected user, or the sender id the message already carries (the app gives
     * its own). Stored for sender and receiver as the type's @MessageTag flag says; the receiver gets a
     * decoded copy, at once when their client is connected here, else when it connects.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub, whereas the SDK uses them for the
        // push notification sent to an offline receiver.
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            fail(message, ErrorCode.PARAMETER_ERROR, callback);
            return;
        }
        if (!isConnected()) {
            fail(message, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
            return;
        }
        String from = TextUtils.isEmpty(message.getSenderUserId()) ? userId : message.getSenderUserId();
        String to = message.getTargetId();
        long now = System.currentTimeMillis();
        message.setSenderUserId(from);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(now);
        message.setSentStatus(Message.SentStatus.SENDING);
        Message copy = Message.obtain(from, message.getConversationType(), decode(tag.value(), content.encode()));
        copy.setSenderUserId(from);
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setSentTime(now);
        boolean delivered;
        synchronized (CONVERSATIONS) {
            message.setMessageId(++lastMessageId);
            copy.setMessageId(++lastMessageId);
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                store(from, message, false);
                store(to, copy, (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
            }
            delivered = to.equals(userId);
            if (!delivered) {
                UNDELIVERED.computeIfAbsent(to, k -> new ArrayList<>()).add(copy);
            }
        }
        onMain(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
        if (delivered) {
            onMain(() -> receive(copy, 0));
        }
    }

    private static void fail(Message message, ErrorCode code, IRongCallback.ISendMessageCallback callback) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (callback != null) {
            onMain(() -> callback.onError(message, code));
        }
    }

    private static void receive(Message message, int left) {
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
        for (OnReceiveMessageListener l : new ArrayList<>(RECEIVERS)) {
            l.onReceived(message, left);
        }
    }

    private static void store(String owner, Message m, boolean counted) {
        LinkedHashMap<String, Conversation> convs = CONVERSATIONS.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        String key = key(null, m.getConversationType(), m.getTargetId());
        Conversation c = convs.remove(key);
        if (c == null) {
            c = new Conversation();
            c.setConversationType(m.getConversationType());
            c.setTargetId(m.getTargetId());
        }
        c.setSenderUserId(m.getSenderUserId());
        c.setLatestMessage(m.getContent());
        c.setReceivedTime(m.getSentTime());
        c.setUnreadMessageCount(c.getUnreadMessageCount() + (counted ? 1 : 0));
        convs.put(key, c);
        MESSAGES.computeIfAbsent(key(owner, m.getConversationType(), m.getTargetId()), k -> new ArrayList<>()).add(m);
    }

    private static String key(String owner, Conversation.ConversationType type, String targetId) {
        return owner + "/" + type + "/" + targetId;
    }

    private boolean isConnected() {
        return userId != null && status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        post(() -> {
            if (statusListener != null) {
                statusListener.onChanged(s);
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
