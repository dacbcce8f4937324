// Stand-in for RongCloud IMKit's RongConfigCenter: holds the chat screen and conversation list settings.
package io.rong.imkit.config;

import io.rong.imkit.widget.adapter.ProviderManager;

public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION = new ConversationConfig();
    private static final ConversationListConfig CONVERSATION_LIST = new ConversationListConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION;
    }

    public static ConversationListConfig conversationListConfig() {
        return CONVERSATION_LIST;
    }

    public static class ConversationConfig {
        private ConversationClickListener listener;

        public void setConversationClickListener(ConversationClickListener listener) {
            this.listener = listener;
        }

        public ConversationClickListener getConversationClickListener() {
            return listener;
        }
    }

    public static class ConversationListConfig {
        private ConversationListBehaviorListener listener;
        private final ProviderManager providerManager = new ProviderManager();

        public void setBehaviorListener(ConversationListBehaviorListener listener) {
            this.listener = listener;
        }

        public ConversationListBehaviorListener getListener() {
            return listener;
        }

        public ProviderManager getProviderManager() {
            return providerManager;
        }
    }
}
