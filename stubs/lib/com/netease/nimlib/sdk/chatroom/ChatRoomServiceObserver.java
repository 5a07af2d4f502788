/*
 * Stand-in for the NIM SDK's ChatRoomServiceObserver (com.netease.nimlib.sdk.chatroom): observers of
 * chat room messages and of room status changes, fed by ChatRoomService on the main Looper.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatRoomServiceObserver {
    private static final CopyOnWriteArraySet<Observer<List<ChatRoomMessage>>> MESSAGE_OBSERVERS = new CopyOnWriteArraySet<>();
    private static final CopyOnWriteArraySet<Observer<ChatRoomStatusChangeData>> STATUS_OBSERVERS = new CopyOnWriteArraySet<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            MESSAGE_OBSERVERS.add(observer);
        } else {
            MESSAGE_OBSERVERS.remove(observer);
        }
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        if (register) {
            STATUS_OBSERVERS.add(observer);
        } else {
            STATUS_OBSERVERS.remove(observer);
        }
    }

    static void notifyMessages(List<ChatRoomMessage> messages) {
        for (Observer<List<ChatRoomMessage>> observer : MESSAGE_OBSERVERS) {
            observer.onEvent(messages);
        }
    }

    static void notifyStatus() {
        for (Observer<ChatRoomStatusChangeData> observer : STATUS_OBSERVERS) {
            // Each event is a fresh ChatRoomStatusChangeData with no room id or status, unlike the
            // NIM SDK, whose event carries both.
            observer.onEvent(new ChatRoomStatusChangeData());
        }
    }
}
