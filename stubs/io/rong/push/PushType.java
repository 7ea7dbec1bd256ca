package io.rong.push;

/** Stand-in for RongCloud push's PushType: the channel a push came by (only RongCloud's own here). */
public enum PushType {
    RONG
}
