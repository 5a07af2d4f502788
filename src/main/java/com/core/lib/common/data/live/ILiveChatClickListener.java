/*
 * Declares one callback for a click on a chat message body.
 */
package com.core.lib.common.data.live;

public interface ILiveChatClickListener {
    void onChatClick(ChatMsgBody chatMsgBody, int clickType, int lastOffsetLine);

}
