/*
 * Declares one callback for a long click on a chat message.
 */
package com.core.lib.common.data.live;

public interface ILiveLongChatClickListener {
    void onLongChatClick(ChatMsgBody body, int clickType, int lastOffsetLine);
}
