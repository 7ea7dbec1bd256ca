package io.rong.imlib.model;

/** Stand-in for RongCloud IMLib's SendMessageOption. No VoIP push exists in-process; the flag is kept only. */
public class SendMessageOption {
    private boolean voIPPush;

    public void setVoIPPush(boolean voIPPush) {
        this.voIPPush = voIPPush;
    }
}
