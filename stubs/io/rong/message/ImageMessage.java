package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's ImageMessage ("RC:ImgMsg"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends JsonMessage {
    public ImageMessage(byte[] data) {
        super(data);
    }

    public Uri getRemoteUri() {
        return uri("imageUri");
    }
}
