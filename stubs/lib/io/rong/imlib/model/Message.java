/*
 * Stand-in for RongCloud's Message (io.rong.imlib.model): a body with its room, sender, ids and time.
 */
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final String targetId;
    private final String senderUserId;
    private final String uId;
    private final long sentTime;
    private final MessageContent content;

    public Message(int messageId, String targetId, String senderUserId, String uId, long sentTime, MessageContent content) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.uId = uId;
        this.sentTime = sentTime;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getUId() {
        return uId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public MessageContent getContent() {
        return content;
    }
}
