// Stand-in for RongCloud IMKit's provider registry: picks the row provider of a conversation list row.
package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;

public class ProviderManager {
    private final List<BaseConversationProvider> providers = new ArrayList<>();
    private final BaseConversationProvider defaultProvider = new BaseConversationProvider();

    /** Added providers are asked in order; the first whose isItemViewType is true draws the row. */
    public void addProvider(BaseConversationProvider provider) {
        providers.add(provider);
    }

    public BaseConversationProvider getProvider(BaseUiConversation conversation) {
        for (BaseConversationProvider p : providers) {
            if (p.isItemViewType(conversation)) return p;
        }
        return defaultProvider;
    }
}
