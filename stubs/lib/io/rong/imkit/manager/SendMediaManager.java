// Stand-in for RongCloud IMKit's SendMediaManager: sends a picked video as a SightMessage through the in-process RongIMClient.
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    public void sendMedia(Context context, Conversation.ConversationType conversationType, String targetId, Uri mediaUri, long duration) {
        RongIMClient.getInstance().sendMessage(Message.obtain(targetId, conversationType, SightMessage.obtain(mediaUri, (int) duration)), null, null, null);
    }
}
