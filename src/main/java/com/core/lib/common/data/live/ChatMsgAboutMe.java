/*
 * Wraps one chat message with its index in the chat list's message collection and a flag saying
 * whether it concerns the current user. Either Gson fills the fields from the serialized names or
 * the constructor sets all three.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

/**
 * 和我相关的消息
 */
public class ChatMsgAboutMe {

    @SerializedName("chatMsg")
    private ChatMsgBody chatMsg;

    // 当前项消息在聊天列表消息集合中的索引值
    @SerializedName("currentMsgInListIndex")
    private int currentMsgInListIndex;

    // 是否是和我相关的消息
    @SerializedName("isAboutMeMessage")
    private boolean isAboutMeMessage;

    public ChatMsgAboutMe(ChatMsgBody chatMsg, int currentMsgInListIndex, boolean isAboutMeMessage) {
        this.chatMsg = chatMsg;
        this.currentMsgInListIndex = currentMsgInListIndex;
        this.isAboutMeMessage = isAboutMeMessage;
    }

    public int getCurrentMsgInListIndex() {
        return currentMsgInListIndex;
    }

    public boolean isAboutMeMessage() {
        return isAboutMeMessage;
    }

    @Override
    public String toString() {
        // The flag is left out of this text. chatMsg is printed through ChatMsgBody.toString, or
        // as "null" when unset.
        return "ChatMsgAboutMe{" +
                "chatMsg=" + chatMsg +
                ", currentMsgInListIndex=" + currentMsgInListIndex +
                '}';
    }
}
