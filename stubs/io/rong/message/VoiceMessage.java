package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's VoiceMessage ("RC:VcMsg"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends JsonMessage {
    public VoiceMessage(byte[] data) {
        super(data);
    }

    public Uri getUri() {
        return uri("uri");
    }
}
