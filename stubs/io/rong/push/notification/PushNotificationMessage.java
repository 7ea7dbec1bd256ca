package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for RongCloud push's PushNotificationMessage: the push a notification shows. */
public class PushNotificationMessage implements Parcelable {
    /**
     * Unlike RongCloud's class, this stub keeps only these two fields and offers no getters, such
     * as getPushContent, for them.
     */
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source.readString(), source.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
