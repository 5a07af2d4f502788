/*
 * Receives domain-update message content together with its room sessionId.
 */
package com.core.lib.common.im.iminterface;

public interface IReceiveDomainUpdateMessageCallBack {
    /**
     *  sessionId 房间id
     */
    void onDomainUpdated(String sessionId,String content);
}
