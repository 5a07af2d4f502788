/*
 * Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient), working over the local IM relay
 * (imrelay.RoomRelay) instead of RongCloud's servers. connect takes the token as the user id; a
 * joined chat room is polled and its messages from other users reach the receive listener on the
 * main Looper. On the relay a message is {"type": content class simple name, "content": its fields,
 * "senderUserId", "uid", "sentTime"}; a message without a known type arrives as a TextMessage.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import imrelay.RoomRelay;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Gson GSON = new Gson();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final AtomicInteger MESSAGE_IDS = new AtomicInteger();
    private static OnReceiveMessageListener receiveListener;
    private static ChatRoomActionListener chatRoomActionListener;
    private static ConnectionStatusListener connectionStatusListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> rooms = ConcurrentHashMap.newKeySet();
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile String userId;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The relay needs no app key and no set-up. */
    public static void init(Context context, String appKey) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getSimpleName(), type);
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.main.post(() -> {
            if (INSTANCE.status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
            } else if (token == null || token.isEmpty()) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            } else {
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                INSTANCE.userId = token;
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(token);
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        chatRoomActionListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** One connection per client on the relay: there is no other login to kick. */
    public void setReconnectKickEnable(boolean enable) {
    }

    public void logout() {
        for (String room : rooms) {
            RoomRelay.leave(room);
        }
        rooms.clear();
        userId = null;
        main.post(() -> setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED));
    }

    /** defMessageCount: how many of the room's latest messages to hand on at once. */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        if (chatRoomActionListener != null) {
            chatRoomActionListener.onJoining(roomId);
        }
        RoomRelay.join(roomId, defMessageCount, this::deliver, () -> {
            rooms.add(roomId);
            if (chatRoomActionListener != null) {
                chatRoomActionListener.onJoined(roomId);
            }
            callback.onSuccess();
        }, error -> {
            if (chatRoomActionListener != null) {
                chatRoomActionListener.onError(roomId, errorCode(error));
            }
            callback.onError(errorCode(error));
        });
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        RoomRelay.leave(roomId);
        rooms.remove(roomId);
        main.post(() -> {
            if (chatRoomActionListener != null) {
                chatRoomActionListener.onQuited(roomId);
            }
            callback.onSuccess();
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message message = new Message(MESSAGE_IDS.incrementAndGet(), targetId, userId, UUID.randomUUID().toString(),
                System.currentTimeMillis(), content);
        callback.onAttached(message);
        JsonObject json = new JsonObject();
        json.addProperty("type", content.getClass().getSimpleName());
        json.add("content", GSON.toJsonTree(content));
        json.addProperty("senderUserId", message.getSenderUserId());
        json.addProperty("uid", message.getUId());
        json.addProperty("sentTime", message.getSentTime());
        RoomRelay.send(targetId, json, () -> callback.onSuccess(message), error -> callback.onError(message, errorCode(error)));
    }

    private void deliver(String room, List<JsonObject> messages) {
        List<Message> incoming = new ArrayList<>();
        for (JsonObject json : messages) {
            Message message = decode(room, json);
            if (userId == null || !userId.equals(message.getSenderUserId())) {
                incoming.add(message);
            }
        }
        for (int i = 0; i < incoming.size() && receiveListener != null; i++) {
            receiveListener.onReceived(incoming.get(i), incoming.size() - 1 - i, false, false);
        }
    }

    private static Message decode(String room, JsonObject json) {
        JsonElement type = json.get("type");
        JsonElement content = json.get("content");
        Class<? extends MessageContent> cls = type == null ? null : TYPES.get(type.getAsString());
        MessageContent body = cls != null && content != null && content.isJsonObject() ? GSON.fromJson(content, cls)
                : TextMessage.obtain(content == null ? json.toString() : content.isJsonPrimitive() ? content.getAsString() : content.toString());
        JsonElement time = json.has("time") ? json.get("time") : json.get("sentTime");
        return new Message(MESSAGE_IDS.incrementAndGet(), room, text(json.get("senderUserId")), text(json.get("uid")),
                time == null ? 0L : time.getAsLong(), body);
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static ErrorCode errorCode(Throwable error) {
        return error instanceof SocketTimeoutException || error.getCause() instanceof SocketTimeoutException
                ? ErrorCode.RC_MSG_RESP_TIMEOUT : ErrorCode.RC_NET_UNAVAILABLE;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public enum ErrorCode {
        RC_MSG_RESP_TIMEOUT(1), // the relay did not answer in time
        RC_NET_UNAVAILABLE(2); // the relay is unreachable

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONNECTION_EXIST(1), RC_CONN_TOKEN_INCORRECT(2);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ChatRoomActionListener {
        void onJoining(String roomId);

        void onJoined(String roomId);

        void onQuited(String roomId);

        void onError(String roomId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            UNCONNECTED(0), CONNECTING(1), CONNECTED(2);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /** left: how many messages of the same batch follow this one. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
    }
}
