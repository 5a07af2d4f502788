/*
 * Receives anchor-info message content for the room identified by sessionId.
 */
package com.core.lib.common.im.iminterface;

public interface IReceiveAnchorInfoMessageCallBack {
    /**
     * sessionId 房间id
     */
    void onAnchorInfoReceived(String sessionId,String content);
}
