package com.core.lib.common.im.ry;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own RongCloud message type: a content string and the time it was sent.
 */
public class CustomizeMessage extends MessageContent {
    private String content;
    private long sendTime;

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
