package com.core.lib.common.im.iminterface;

/**
 * In NimClient, an exception during a join is reported as onFailed(-1).
 */
public interface ICallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param errorCode 错误码
     */
    void onFailed(int errorCode);
}
