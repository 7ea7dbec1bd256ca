package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

/** Stand-in for RongCloud's LocationMessage ("RC:LBSMsg"); the app only tells it apart and reads it. */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends JsonMessage {
    public LocationMessage(byte[] data) {
        super(data);
    }

    public Uri getImgUri() {
        return uri("imgUri");
    }
}
