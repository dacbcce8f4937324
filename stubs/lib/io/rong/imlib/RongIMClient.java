// Stand-in for RongCloud IMLib's RongIMClient: an in-process chat server. Tests: static receive(fromUserId, content) delivers to the connected user; getCurrentUserId() says who is connected.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    public enum DatabaseOpenStatus {DATABASE_OPEN_SUCCESS}

    public enum ConnectionErrorCode {RC_CONN_TOKEN_INCORRECT}

    public enum ErrorCode {NOT_CONNECTED}

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    // key "owner|TYPE|targetId": each user's copy of a conversation
    private static final Map<String, Conversation> CONVERSATIONS = new LinkedHashMap<>();
    private static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    private static final List<OnReceiveMessageListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The user id is the token's text before its first ':' (the whole token if it has none). */
    public static void connect(String token, ConnectCallback callback) {
        // No server is asked: callbacks run at once on this thread, while IMKit connects over the
        // network and the user id comes from its server.
        if (token == null || token.isEmpty()) {
            callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        int i = token.indexOf(':');
        currentUserId = i < 0 ? token : token.substring(0, i);
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        callback.onSuccess(currentUserId);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        LISTENERS.remove(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // Nothing leaves the process, unlike IMKit, which sends through its server: the message is
        // stored for the sender and, for a private chat with someone else, a copy is stored unread
        // for the recipient; pushContent and pushData are ignored.
        if (currentUserId == null) {
            if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) callback.onAttached(message);
        store(currentUserId, message, false);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !message.getTargetId().equals(currentUserId)) {
            store(message.getTargetId(), copyFor(message, currentUserId), true);
        }
        if (callback != null) callback.onSuccess(message);
    }

    /** Test hook: user fromUserId sends a private message to the connected user. */
    public static Message receive(String fromUserId, MessageContent content) {
        Message sent = Message.obtain(currentUserId, Conversation.ConversationType.PRIVATE, content);
        sent.setSenderUserId(fromUserId);
        sent.setSentTime(System.currentTimeMillis());
        store(fromUserId, sent, false);
        Message got = copyFor(sent, fromUserId);
        store(currentUserId, got, true);
        for (OnReceiveMessageListener l : LISTENERS) {
            l.onReceived(got, 0);
        }
        return got;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> e : CONVERSATIONS.entrySet()) {
            if (e.getKey().startsWith(currentUserId + "|")) list.add(e.getValue());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(list);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int n = 0;
        for (Map.Entry<String, Conversation> e : CONVERSATIONS.entrySet()) {
            if (e.getKey().startsWith(currentUserId + "|")) n += e.getValue().getUnreadMessageCount();
        }
        callback.onSuccess(n);
    }

    /** The connected user's messages with targetId, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = MESSAGES.get(currentUserId + "|" + type + "|" + targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = CONVERSATIONS.get(currentUserId + "|" + type + "|" + targetId);
        if (c != null) c.setUnreadMessageCount(0);
    }

    /**
     * Does nothing, where IMKit sends a typing status to the other side.
     */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    private static Message copyFor(Message m, String otherUserId) {
        Message copy = Message.obtain(otherUserId, m.getConversationType(), m.getContent());
        copy.setSenderUserId(m.getSenderUserId());
        copy.setSentTime(m.getSentTime());
        return copy;
    }

    private static void store(String owner, Message m, boolean unread) {
        String key = owner + "|" + m.getConversationType() + "|" + m.getTargetId();
        Conversation c = CONVERSATIONS.get(key);
        if (c == null) {
            c = new Conversation(m.getConversationType(), m.getTargetId());
            CONVERSATIONS.put(key, c);
            MESSAGES.put(key, new ArrayList<>());
        }
        MESSAGES.get(key).add(m);
        c.setLatestMessage(m);
        if (unread) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
    }
}
