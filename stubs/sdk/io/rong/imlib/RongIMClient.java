// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: a small in-memory chat with no server.
// Tokens come from the backend stand-in as "chat-" + userId + "-" + Integer.toHexString(("chat-" + userId).hashCode());
// every callback runs on the main looper. deliverIncoming and kickOffline are the start console's controls.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class RongIMClient {

    /**
     * Only three codes exist here, numbered 1 to 3; the library's ErrorCode has many more.
     */
    public enum ErrorCode {
        NOT_CONNECTED(1), NOT_IN_CHATROOM(2), FORBIDDEN_IN_CHATROOM(3);

        private final int value;

        ErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * Only three statuses exist here; the library also reports states such as connecting and
         * network unavailable.
         */
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    /** Conversations in order of last activity, keyed "type/targetId". */
    private final LinkedHashMap<String, List<Message>> store = new LinkedHashMap<>();
    private final Set<String> chatRooms = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;

    public static RongIMClient getInstance() { return INSTANCE; }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Start console: a text message from fromUserId arrives in the private chat with that user. */
    public static void deliverIncoming(String fromUserId, String text) {
        deliverIncoming(Conversation.ConversationType.PRIVATE, fromUserId, fromUserId, text);
    }

    /** Start console: a text message from fromUserId arrives in the conversation (type, targetId), e.g. a chat room
     *  (only one the user has joined). */
    public static void deliverIncoming(final Conversation.ConversationType type, final String targetId,
                                       final String fromUserId, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                if (type == Conversation.ConversationType.CHATROOM && !INSTANCE.chatRooms.contains(targetId)) return;
                Message m = INSTANCE.stamp(Message.obtain(targetId, type, TextMessage.obtain(text)), fromUserId);
                INSTANCE.add(m);
                // left is always 0 here, whereas the library passes how many messages are still to
                // arrive.
                if (INSTANCE.receiveListener != null) INSTANCE.receiveListener.onReceived(m, 0);
            }
        });
    }

    /** Start console: the account signed in on another device. */
    public static void kickOffline() {
        post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
        });
    }

    /** Host: forgets the connection, messages, rooms and listeners (a fresh install); the status listener the
     *  application registered at its start stays. */
    public static void reset() {
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        INSTANCE.currentUserId = null;
        INSTANCE.store.clear();
        INSTANCE.chatRooms.clear();
        INSTANCE.changeListeners.clear();
        INSTANCE.receiveListener = null;
    }

    /** The user id a well-formed token was issued for, else null. */
    static String userIdOf(String token) {
        int dash = token == null ? -1 : token.lastIndexOf('-');
        if (dash <= "chat-".length() || !token.startsWith("chat-")) return null;
        String head = token.substring(0, dash);
        return Integer.toHexString(head.hashCode()).equals(token.substring(dash + 1)) ? head.substring(5) : null;
    }

    /**
     * The token is checked locally by userIdOf and no server is contacted, unlike the library,
     * which connects to the RongCloud server.
     */
    public void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String userId = userIdOf(token);
                if (userId == null) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                currentUserId = userId;
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(userId);
            }
        });
    }

    public void disconnect() {
        chatRooms.clear();
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
            });
        } else {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
    }

    public void logout() {
        disconnect();
        currentUserId = null;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (s != ConnectionStatusListener.ConnectionStatus.CONNECTED) chatRooms.clear();
        if (statusListener != null) statusListener.onChanged(s);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() { return status; }

    public String getCurrentUserId() { return currentUserId; }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** Called (on the main looper) whenever a conversation gets a message; list screens refresh with it. */
    public void addChangeListener(Runnable r) { changeListeners.add(r); }

    public void removeChangeListener(Runnable r) { changeListeners.remove(r); }

    private Message stamp(Message m, String senderId) {
        m.setSenderUserId(senderId);
        return m;
    }

    private void add(Message m) {
        String key = m.getConversationType().getName() + "/" + m.getTargetId();
        List<Message> list = store.remove(key);
        if (list == null) list = new ArrayList<>();
        list.add(m);
        store.put(key, list);
        for (Runnable r : new ArrayList<>(changeListeners)) r.run();
    }

    /** The messages of one conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = store.get(type.getName() + "/" + targetId);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** The last message of each conversation of the given types, latest conversation first. */
    public List<Message> getConversations(Set<Conversation.ConversationType> types) {
        List<Message> out = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : store.entrySet()) {
            Message last = e.getValue().get(e.getValue().size() - 1);
            if (types.contains(last.getConversationType())) out.add(0, last);
        }
        return out;
    }

    private ErrorCode check(Message m) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return ErrorCode.NOT_CONNECTED;
        if (m.getConversationType() == Conversation.ConversationType.CHATROOM && !chatRooms.contains(m.getTargetId())) {
            return ErrorCode.NOT_IN_CHATROOM;
        }
        return null;
    }

    /**
     * pushContent and pushData are ignored here; the library uses them for push notifications.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        send(stamp(message, currentUserId), callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        send(stamp(Message.obtain(targetId, type, content), currentUserId), callback == null ? null
                : new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) { callback.onAttached(message); }

            @Override
            public void onSuccess(Message message) {
                // Progress jumps straight to 100 just before success, since nothing is uploaded;
                // the library reports progress during the image upload.
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) { callback.onError(message, errorCode); }
        });
    }

    /**
     * Nothing leaves the device: a message that passes check is only added to the in-memory store
     * and succeeds on the next main-loop pass, where the library sends it to the server.
     */
    private void send(final Message message, final IRongCallback.ISendMessageCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = check(message);
                if (callback != null) callback.onAttached(message);
                if (error != null) {
                    if (callback != null) callback.onError(message, error);
                    return;
                }
                add(message);
                if (callback != null) callback.onSuccess(message);
            }
        });
    }

    /**
     * defMessageCount is ignored here; in the library it is how many recent room messages to fetch
     * on joining.
     */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                chatRooms.add(roomId);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                chatRooms.remove(roomId);
                if (callback != null) callback.onSuccess();
            }
        });
    }
}
