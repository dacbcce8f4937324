// Stand-in for RongCloud IMKit's conversation-list listener: taps on a list row and its portrait.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

/**
 * Only two callbacks are declared; IMKit's listener also has long-click ones for the row and the
 * portrait.
 */
public interface ConversationListBehaviorListener {
    boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}
