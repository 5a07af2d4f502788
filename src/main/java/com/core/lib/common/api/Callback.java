/*
 * A single-method callback that receives one result value of type T.
 */
package com.core.lib.common.api;

/**
 * 通用结果回调
 */
public interface Callback<T> {
    void onCall(T t);
}
