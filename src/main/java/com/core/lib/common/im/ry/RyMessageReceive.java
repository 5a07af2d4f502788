/*
 * Handles incoming RongCloud messages through one shared listener object. Text messages are
 * converted to ChatMsgBody by IMChatMsgHandler and forwarded to the registered
 * IReceiveChatMessageCallBack. Other content kinds are only logged. setCallback both stores the
 * callback and installs messageListener on the SDK, so nothing arrives until it has been called.
 * The listener reads the callback again for each message, so a later setCallback changes the
 * receiver for every message after it.
 */
package com.core.lib.common.im.ry;

import android.content.Context;

import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.im.IMChatMsgHandler;
import com.core.lib.common.im.iminterface.IReceiveChatMessageCallBack;
import com.core.lib.utils.Logan;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 消息接收处理类
 */
public class RyMessageReceive {
    private RyMessageReceive() {
    }

    /**
     * The instance is created eagerly here, so the null checks in getInstance only matter if the
     * field is later set to null.
     */
    public static volatile RyMessageReceive instance = new RyMessageReceive();

    public static RyMessageReceive getInstance() {
        if (instance == null) {
            synchronized (RyMessageReceive.class) {
                if (instance == null) {
                    instance = new RyMessageReceive();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(long accountId, Context context) {
        context.getApplicationContext();
    }

    /**
     * While this is null, incoming text messages are logged but not delivered.
     */
    public IReceiveChatMessageCallBack callback;

    /**
     * 融云消息处理回调
     */
    public RongIMClient.OnReceiveMessageListener messageListener = new RongIMClient.OnReceiveMessageWrapperListener() {
        /**
         * 收到消息的处理。
         *
         * @param message 收到的消息实体。
         */
        @Override
        public boolean onReceived(final Message message, int left, boolean hasMessage,boolean offline) {
            Logan.debugWithTagAndMessage("RyMessageReceive", "聊天室/Receive","融云收到消息/");
            // Delivery needs both text content and a registered callback. A null result from
            // toChatMsgBody is skipped without notice.
            if (message.getContent() instanceof TextMessage&&getCallback()!=null) {
                ChatMsgBody msgBody=IMChatMsgHandler.toChatMsgBody(message);
                if(msgBody!=null) {
                    // Wrapping the log means a failure in msgBody.toString() cannot prevent the
                    // onChatMessageReceived call below.
                    try {
                        Logan.debugWithTagAndMessage("RyMessageReceive", "聊天室/Receive", "融云收到消息/content="+ msgBody.toString());
                    }catch(Exception ex) {
                        ex.printStackTrace();
                    }
                    getCallback().onChatMessageReceived(msgBody);
                }
            }

            // This logging runs for every message, independent of delivery above. A text message
            // is therefore logged here even when it was also delivered.
            if (message.getContent() instanceof TextMessage) {
                Logan.debugWithTag("RyMessageReceive", "收到文本消息: " + ((TextMessage) message.getContent()).getContent());
            } else if (message.getContent() instanceof ImageMessage) {
                Logan.debugWithTag("RyMessageReceive", "收到图片消息, Uri --> " + ((ImageMessage) message.getContent()).getThumUri() + "\n");
            } else if (message.getContent() instanceof VoiceMessage) {
                Logan.debugWithTag("RyMessageReceive", "收到语音消息,Uri --> " + ((VoiceMessage) message.getContent()).getUri());
                Logan.debugWithTag("RyMessageReceive", "语音消息时长: " + ((VoiceMessage) message.getContent()).getDuration() + "\n");
            } else if (message.getContent() instanceof FileMessage) {
                Logan.debugWithTag("RyMessageReceive", "服务端 Uri --> " + ((FileMessage) message.getContent()).getFileUrl() + "\n");
            }else if (message.getContent() instanceof CustomizeMessage) {
                Logan.debugWithTag("RyMessageReceive", "成功发送自定义消息，它的时间戳: " + ((CustomizeMessage) message.getContent()).getSendTime());
                Logan.debugWithTag("RyMessageReceive", "自定义消息的内容: " + ((CustomizeMessage) message.getContent()).getContent() + "\n");
            }

            onMessageAcknowledged(message.getMessageId());

            return false;
        }
    };

    /**
     * 设置消息监听器
     */
    public void setCallback(final IReceiveChatMessageCallBack callback) {
        // Each call re-registers the same messageListener instance with the SDK before swapping
        // the callback.
        RongIMClient.setOnReceiveMessageListener(messageListener);
        this.callback = callback;
    }
    private IReceiveChatMessageCallBack getCallback() {
        return callback;
    }
    public final void onMessageAcknowledged(int messageId) {
    }
}
