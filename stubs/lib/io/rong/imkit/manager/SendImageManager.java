// Stand-in for RongCloud IMKit's SendImageManager: sends a picked image as an ImageMessage through the in-process RongIMClient.
package io.rong.imkit.manager;

import android.net.Uri;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(Conversation.ConversationType conversationType, String targetId, LocalMedia image, boolean isFull) {
        Uri uri = Uri.parse(image.getPath());
        if (uri.getScheme() == null) uri = Uri.parse("file://" + image.getPath());
        // Sent at once with no compression or upload, unlike IMKit's queued image sending.
        RongIMClient.getInstance().sendMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, isFull)), null, null, null);
    }
}
