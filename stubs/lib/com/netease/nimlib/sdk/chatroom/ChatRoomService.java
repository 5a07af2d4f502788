/*
 * Stand-in for the NIM SDK's ChatRoomService (com.netease.nimlib.sdk.chatroom): entering a room
 * joins it on the local IM relay (imrelay.RoomRelay), whose messages then reach the observers of
 * ChatRoomServiceObserver as ChatRoomMessages; a failed enter keeps its code for getEnterErrorCode.
 */
package com.netease.nimlib.sdk.chatroom;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.rxhttp.ParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import imrelay.RoomRelay;

public class ChatRoomService {
    private final Map<String, Integer> enterErrorCodes = new ConcurrentHashMap<>();

    /** retryCount: further tries after a failed enter. */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        AbortableFuture<EnterChatRoomResultData> future = new AbortableFuture<>();
        enter(data.getRoomId(), retryCount, future);
        return future;
    }

    private void enter(String room, int triesLeft, AbortableFuture<EnterChatRoomResultData> future) {
        RoomRelay.join(room, 0, ChatRoomService::deliver, () -> {
            enterErrorCodes.remove(room);
            ChatRoomServiceObserver.notifyStatus();
            future.finish(new EnterChatRoomResultData(), 200, null);
        }, error -> {
            if (triesLeft > 0) {
                enter(room, triesLeft - 1, future);
                return;
            }
            if (error instanceof ParseException) {
                enterErrorCodes.put(room, ((ParseException) error).getErrorCode());
                future.finish(null, ((ParseException) error).getErrorCode(), null);
            } else {
                future.finish(null, 0, error);
            }
            ChatRoomServiceObserver.notifyStatus();
        });
    }

    public void exitChatRoom(String roomId) {
        RoomRelay.leave(roomId);
        ChatRoomServiceObserver.notifyStatus();
    }

    /** The code of the last failed enter of the room, 0 when it has none. */
    public int getEnterErrorCode(String roomId) {
        return enterErrorCodes.getOrDefault(roomId, 0);
    }

    private static void deliver(String room, List<JsonObject> messages) {
        List<ChatRoomMessage> list = new ArrayList<>();
        for (JsonObject message : messages) {
            list.add(ChatRoomMessage.fromRelay(room, message));
        }
        ChatRoomServiceObserver.notifyMessages(list);
    }
}
