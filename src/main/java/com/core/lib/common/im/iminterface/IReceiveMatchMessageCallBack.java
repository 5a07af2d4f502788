/*
 * Receives match message content keyed by the message uuid.
 */
package com.core.lib.common.im.iminterface;

public interface IReceiveMatchMessageCallBack {
    /**
     *  uuid 消息id
     */
    void onMatchReceived(String uuid,String content);
}
