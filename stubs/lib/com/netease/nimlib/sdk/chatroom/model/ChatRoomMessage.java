/*
 * Stand-in for the NIM SDK's ChatRoomMessage (com.netease.nimlib.sdk.chatroom.model), built from a
 * relay message: uuid is its "uuid" (else its "seq"), content its "content" as text (else the whole
 * object as JSON), session id the room.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final String content;

    private ChatRoomMessage(String uuid, String sessionId, String content) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.content = content;
    }

    public static ChatRoomMessage fromRelay(String room, JsonObject message) {
        JsonElement uuid = message.has("uuid") ? message.get("uuid") : message.get("seq");
        JsonElement content = message.get("content");
        return new ChatRoomMessage(uuid.getAsString(), room,
                content == null ? message.toString() : content.isJsonPrimitive() ? content.getAsString() : content.toString());
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getContent() {
        return content;
    }
}
