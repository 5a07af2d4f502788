package com.ralnoria.tydomain.provider.http;

/**
 * Result of an asynchronous request: the body as text, or the error.
 */
public interface StringHttpCallback {
    void onFailure(Exception error);

    void onSuccess(String result);
}
