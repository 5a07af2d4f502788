/*
 * Result callback: onSuccess receives the payload, onFailed an error code and message.
 */
package com.core.lib.common.callback;

/**
 * 封装的回调
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onFailed(int errorCode, String message);
}
