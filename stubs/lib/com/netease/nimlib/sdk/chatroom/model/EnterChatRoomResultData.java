/*
 * Stand-in for the NIM SDK's EnterChatRoomResultData (com.netease.nimlib.sdk.chatroom.model): the
 * outcome of a successful enter; the app reads nothing from it.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
