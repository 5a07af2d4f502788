/*
 * The four room ids a client reports, which PushUtils reads through ThirdImClient.getPushRoomIds.
 */
package com.core.lib.common.im;

public interface GetPushRoomId {
    // 推送房间id
    long getPushRoomId();
    // 当前在播房间id
    long getAnchorRoomId();
    // 当前所在房间id
    long getUserRoomId();
    // 当前聊天室id
    long getChatRoomId();
}
