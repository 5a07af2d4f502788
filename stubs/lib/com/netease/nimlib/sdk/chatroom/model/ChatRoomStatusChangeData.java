/*
 * Stand-in for the NIM SDK's ChatRoomStatusChangeData (com.netease.nimlib.sdk.chatroom.model): the
 * event of a room status change; the app reads the room's enter error code instead of its fields.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomStatusChangeData {
}
