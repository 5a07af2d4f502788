package com.core.lib.common.im.iminterface;

/**
 * NimClient reports only those statuses after which the SDK will not log in again by itself.
 */
public interface IIMUserOnlineStatus {
    /**
     * 用户在线状态
     *
     * @param status 状态码
     */
    void onUserStatus(int status);
}
