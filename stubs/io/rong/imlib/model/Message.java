package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

/** Stand-in for RongCloud IMLib's Message: one message as the sender's or the receiver's client holds it. */
public class Message implements Parcelable {
    public enum MessageDirection {SEND, RECEIVE}

    /**
     * RongCloud's SentStatus has more values, such as READ, and its Message has getSentStatus.
     * This stub has only these three values and a setter with no getter.
     */
    public enum SentStatus {SENDING, FAILED, SENT}

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private int messageId;
    private MessageDirection messageDirection;
    private SentStatus sentStatus;
    private long sentTime;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeString(conversationType == null ? null : conversationType.name());
        d.writeString(targetId);
        d.writeString(senderUserId);
        d.writeInt(messageId);
        d.writeString(messageDirection == null ? null : messageDirection.name());
        d.writeString(sentStatus == null ? null : sentStatus.name());
        d.writeLong(sentTime);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        d.writeString(tag == null ? null : tag.value());
        d.writeByteArray(tag == null ? null : content.encode());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel s) {
            Message m = new Message();
            String type = s.readString();
            m.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            m.targetId = s.readString();
            m.senderUserId = s.readString();
            m.messageId = s.readInt();
            String dir = s.readString();
            m.messageDirection = dir == null ? null : MessageDirection.valueOf(dir);
            String st = s.readString();
            m.sentStatus = st == null ? null : SentStatus.valueOf(st);
            m.sentTime = s.readLong();
            String objectName = s.readString();
            byte[] data = s.createByteArray();
            m.content = objectName == null ? null : RongIMClient.decode(objectName, data);
            return m;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
