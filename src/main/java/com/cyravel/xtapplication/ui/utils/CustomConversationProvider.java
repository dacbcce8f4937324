/*
 * RongCloud conversation-list provider that handles only private conversations and makes each
 * row's portrait clickable. Rows are created and filled by the base provider. bindViewHolder first
 * attaches a portrait click handler and then hands off to the default binding. The handler looks
 * up the configured conversation-list listener at click time and gives it the context,
 * conversation type and target id.
 */
package com.cyravel.xtapplication.ui.utils;

import android.view.View;
import android.view.ViewGroup;

import com.cyravel.xtapplication.R;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomConversationProvider extends BaseConversationProvider {
    @Override
    public ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(
            final ViewHolder holder,
            final BaseUiConversation uiConversation,
            int position,
            List<BaseUiConversation> list,
            IViewProviderListener<BaseUiConversation> listener) {
        // The listener is re-attached on every bind, so a recycled row always reports the
        // conversation it currently shows.
        View headView = holder.getView(R.id.rc_conversation_portrait);
        headView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is fetched when the click happens, so one registered after
                        // binding still receives the tap. With none set, the tap does nothing.
                        if (RongConfigCenter.conversationListConfig().getListener() != null) {
                            RongConfigCenter.conversationListConfig()
                                    .getListener()
                                    .onConversationPortraitClick(
                                            holder.getContext(),
                                            uiConversation.mCore.getConversationType(),
                                            uiConversation.mCore.getTargetId());
                        }
                    }
                });
        super.bindViewHolder(holder, uiConversation, position, list, listener);
    }

    @Override
    public boolean isItemViewType(BaseUiConversation conversation) {
        // Returns true only for PRIVATE conversations; any other type returns false.
        if (conversation
                .mCore
                .getConversationType()
                .equals(Conversation.ConversationType.PRIVATE)) {
            return true;
        }
        return false;
    }
}
