package io.rong.message;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's ContactNotificationMessage ("RC:ContactNtf"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends JsonMessage {
    public ContactNotificationMessage(byte[] data) {
        super(data);
    }

    public String getMessage() {
        return get("message");
    }

    public String getExtra() {
        return get("extra");
    }
}
