// Stand-in for RongCloud IMKit's ConversationListFragment: lists the connected user's conversations, each row drawn by the registered provider.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment implements RongIMClient.OnReceiveMessageListener {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        RongIMClient.addOnReceiveMessageListener(this);
        return scroll;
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

    @Override
    public boolean onReceived(Message message, int left) {
        refresh();
        return false;
    }

    /**
     * Rebuilds every row in a plain LinearLayout on each resume and each received message, where
     * IMKit's list is a RecyclerView; a failed load leaves the list empty.
     */
    private void refresh() {
        if (list == null) return;
        list.removeAllViews();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<BaseUiConversation> items = new ArrayList<>();
                for (Conversation c : conversations) items.add(new BaseUiConversation(c));
                for (int i = 0; i < items.size(); i++) {
                    BaseConversationProvider p = RongConfigCenter.conversationListConfig().getProviderManager().getProvider(items.get(i));
                    ViewHolder holder = p.onCreateViewHolder(list, 0);
                    View row = holder.getConvertView();
                    p.bindViewHolder(holder, items.get(i), i, items, (type, item) -> {
                        ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getListener();
                        if (l != null) l.onConversationClick(row.getContext(), row, item);
                    });
                    list.addView(row);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
