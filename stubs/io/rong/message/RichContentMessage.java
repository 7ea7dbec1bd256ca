package io.rong.message;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's RichContentMessage ("RC:ImgTextMsg"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RichContentMessage extends JsonMessage {
    public RichContentMessage(byte[] data) {
        super(data);
    }

    public String getContent() {
        return get("content");
    }
}
