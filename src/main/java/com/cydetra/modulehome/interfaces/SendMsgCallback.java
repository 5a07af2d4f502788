/*
 * Callbacks for each stage of sending a chat message: sending, retry, failure with code and text,
 * and success.
 */
package com.cydetra.modulehome.interfaces;

import com.core.lib.common.data.live.ChatMsgBody;

public interface SendMsgCallback {
    void onSendRetry(ChatMsgBody msg);
    void onSending(ChatMsgBody msgBody);
    void onSendError(ChatMsgBody chatMsg, int code, String msg);
    void onSendSuccess(ChatMsgBody chatMsg);
}
