/*
 * Listener for chat-room entry error codes and room status changes.
 */
package com.core.lib.common.im.iminterface;

public interface IChatRoomOnlineStatus {
    /**
     * @param code 进入聊天室的错误码
     */
    void onEnterErrorCode(int code);

    void onStatusChanged(int status);
}
