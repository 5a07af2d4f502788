/*
 * Callback delivering each received chat message as a ChatMsgBody.
 */
package com.core.lib.common.im.iminterface;

import com.core.lib.common.data.live.ChatMsgBody;

public interface IReceiveChatMessageCallBack {
    void onChatMessageReceived(ChatMsgBody msgBody);
}
