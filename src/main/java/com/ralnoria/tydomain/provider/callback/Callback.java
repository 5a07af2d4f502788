/*
 * Single-method interface that delivers one result of type T.
 */
package com.ralnoria.tydomain.provider.callback;

public interface Callback <T>{
    void onResult(T result);
}
