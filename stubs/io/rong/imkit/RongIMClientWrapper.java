package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** Stand-in for RongCloud IMKit's RongIMClientWrapper: the synchronous calls, answered by RongIMClient. */
public class RongIMClientWrapper {
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public List<Conversation> getConversationList() {
        return RongIMClient.getInstance().getConversationList();
    }
}
