// Stand-in for RongCloud IMKit's ConversationFragment: the messages of the activity's conversation (intent extras "ConversationType", "targetId") as text lines, a text input that sends, and a button per plugin of the extension config.
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements RongIMClient.OnReceiveMessageListener {
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout list;
    private IPluginModule clicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra("targetId");
        type = Conversation.ConversationType.valueOf(intent.getStringExtra("ConversationType").toUpperCase(Locale.US));
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(ctx);
        list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(ctx);
        EditText input = new EditText(ctx);
        Button send = new Button(ctx);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            input.setText("");
            RongIMClient.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
            refresh();
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        RongExtension extension = new RongExtension(this, type, targetId);
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            int index = i;
            Button item = new Button(ctx);
            item.setText(plugin.obtainTitle(ctx));
            item.setOnClickListener(v -> {
                clicked = plugin;
                plugin.onClick(this, extension, index);
            });
            bar.addView(item);
        }
        root.addView(bar);
        RongIMClient.addOnReceiveMessageListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeOnReceiveMessageListener(this);
        super.onDestroyView();
    }

    /** A plugin's pick comes back here; it sends, and the list shows what was sent. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (clicked != null) clicked.onActivityResult(requestCode, resultCode, data);
        refresh();
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getConversationType() == type && message.getTargetId().equals(targetId)) refresh();
        return false;
    }

    private void refresh() {
        if (list == null) return;
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(type, targetId);
        list.removeAllViews();
        for (Message m : client.getMessages(type, targetId)) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
            TextView line = new TextView(list.getContext());
            line.setPadding(32, 16, 32, 16);
            // Each message is one plain line of sender and summary. Tapping the line, not a
            // portrait, calls onUserPortraitClick, and its return value is ignored because this
            // stub has no default action to skip.
            line.setText((sender != null ? sender.getName() : m.getSenderUserId()) + ": " + m.getContent().getSummary());
            if (m.getSenderUserId().equals(client.getCurrentUserId())) line.setGravity(Gravity.END);
            line.setOnClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l != null && sender != null) l.onUserPortraitClick(v.getContext(), type, sender, targetId);
            });
            list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
