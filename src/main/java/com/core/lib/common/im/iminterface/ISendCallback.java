/*
 * Reports message send results: sequence, session, uuid and event time, or an error code.
 */
package com.core.lib.common.im.iminterface;

public interface ISendCallback {
    /**
     * 成功
     */
    void onSendSuccess(long seq, String sessionId, String uuid, long event_time);

    /**
     * 失败
     *
     * @param errorCode 错误码
     */
    void onSendFailed(int errorCode);
}
