/*
 * Stand-in for the NIM SDK's IMMessage (com.netease.nimlib.sdk.msg.model): what the app reads of a
 * message.
 */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    String getUuid();

    String getSessionId();

    String getContent();
}
