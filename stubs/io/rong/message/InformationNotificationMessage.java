package io.rong.message;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's InformationNotificationMessage ("RC:InfoNtf"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends JsonMessage {
    public InformationNotificationMessage(byte[] data) {
        super(data);
    }

    public String getMessage() {
        return get("message");
    }
}
