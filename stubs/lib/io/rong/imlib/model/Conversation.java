/*
 * Stand-in for RongCloud's Conversation (io.rong.imlib.model): the conversation types the app sends to.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        CHATROOM
    }
}
