package io.rong.imlib.model;

import android.net.Uri;

/** Stand-in for RongCloud IMLib's UserInfo (what the app's UserInfoProvider answers); the chat screen shows the name. */
public class UserInfo {
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
