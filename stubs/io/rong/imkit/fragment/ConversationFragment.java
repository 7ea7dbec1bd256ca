package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment, put in the conversation activity's layout. It
 * reads the conversation from the activity's data uri (rong://<package>/conversation/<type>?targetId=..),
 * lists its messages (registered providers draw their types, text is drawn here), marks them read,
 * sends text, and offers the plugins of the registered extension modules.
 */
public class ConversationFragment extends Fragment {
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Conversation.ConversationType type;
    private String targetId;
    private BaseAdapter adapter;
    private final RongIMClient.OnReceiveMessageListener receiver = (message, left) -> {
        if (message.getConversationType() == type && targetId.equals(message.getTargetId())) {
            load();
        }
        return false;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter = new MessageAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Message m = messages.get(position);
            IContainerItemProvider.MessageProvider provider = m.getContent() == null ? null : RongIM.getMessageTemplate(m.getContent().getClass());
            if (provider != null) {
                provider.onItemClick(view, position, m.getContent(), UIMessage.obtain(m));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        RongExtension extension = new RongExtension(context, type, targetId);
        // Unlike IMKit's input bar, which also offers voice input and an emoji board, this stub's
        // bar is only a text field and a send button, followed by the plugin buttons.
        EditText input = new EditText(context);
        input.setHint("请输入消息");
        extension.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null, null);
                load();
            }
        });
        extension.addView(send);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(type);
            for (IPluginModule plugin : list == null ? Collections.<IPluginModule>emptyList() : list) {
                plugins.add(plugin);
                Button b = new Button(context);
                b.setText(plugin.obtainTitle(context));
                b.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                b.setOnClickListener(v -> plugin.onClick(this, extension));
                extension.addView(b);
            }
        }
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addOnReceiveMessageListener(receiver);
        load();
    }

    @Override
    public void onPause() {
        RongIMClient.removeOnReceiveMessageListener(receiver);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        load();
    }

    private void load() {
        RongIMClient client = RongIMClient.getInstance();
        // This stub shows at most the newest 100 messages and reloads all of them on every change,
        // whereas IMKit's screen loads older history as the user scrolls up.
        List<Message> history = client.getHistoryMessages(type, targetId, -1, 100);
        messages.clear();
        names.clear();
        if (history != null) {
            messages.addAll(history);
            Collections.reverse(messages);
        }
        client.clearMessagesUnreadStatus(type, targetId);
        adapter.notifyDataSetChanged();
    }

    private String nameOf(String userId) {
        if (!names.containsKey(userId)) {
            UserInfo info = RongIM.getUserInfo(userId);
            names.put(userId, info == null || info.getName() == null ? userId : info.getName());
        }
        return names.get(userId);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message m = messages.get(position);
            IContainerItemProvider.MessageProvider provider = m.getContent() == null ? null : RongIM.getMessageTemplate(m.getContent().getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 12, 24, 12);
            row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                    : m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            // Where IMKit draws the sender's portrait image, this stub shows a text line with the
            // sender's name, or the user id when no name is known.
            if (tag == null || tag.showPortrait()) {
                TextView name = new TextView(context);
                name.setText(nameOf(m.getSenderUserId()));
                row.addView(name);
            }
            if (provider != null) {
                View item = provider.newView(context, row);
                provider.bindView(item, position, UIMessage.obtain(m));
                row.addView(item);
            } else {
                TextView text = new TextView(context);
                text.setText(m.getContent() instanceof TextMessage
                        ? AndroidEmoji.ensure(((TextMessage) m.getContent()).getContent()) : "[暂不支持查看此消息]");
                row.addView(text);
            }
            return row;
        }
    }
}
