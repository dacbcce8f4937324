// Stand-in for RongCloud IMKit's BaseConversationProvider: draws a conversation list row in code (portrait, name, last message, unread count).
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class BaseConversationProvider {
    /**
     * Builds the row in code instead of inflating IMKit's row layout, so only the portrait carries
     * a kit id and bindViewHolder finds the texts and unread count by child position; the portrait
     * is a grey box and no image is loaded.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(32, 24, 32, 24);
        ImageView portrait = new ImageView(ctx);
        // The app finds the portrait by the id the kit's layout gives it.
        portrait.setId(ctx.getResources().getIdentifier("rc_conversation_portrait", "id", ctx.getPackageName()));
        portrait.setBackgroundColor(0xFFB0BEC5);
        row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(24, 0, 24, 0);
        texts.addView(new TextView(ctx));
        texts.addView(new TextView(ctx));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unread = new TextView(ctx);
        unread.setTextColor(0xFFE53935);
        row.addView(unread);
        return new ViewHolder(ctx, row);
    }

    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position,
                               List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        ViewGroup row = (ViewGroup) holder.getConvertView();
        ViewGroup texts = (ViewGroup) row.getChildAt(1);
        Conversation c = uiConversation.mCore;
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
        ((TextView) texts.getChildAt(0)).setText(info != null ? info.getName() : c.getTargetId());
        MessageContent last = c.getLatestMessage();
        ((TextView) texts.getChildAt(1)).setText(last == null ? "" : last.getSummary());
        int unread = c.getUnreadMessageCount();
        ((TextView) row.getChildAt(2)).setText(unread > 0 ? String.valueOf(unread) : "");
        row.setOnClickListener(v -> listener.onViewClick(0, uiConversation));
    }

    public boolean isItemViewType(BaseUiConversation conversation) {
        return true;
    }
}
