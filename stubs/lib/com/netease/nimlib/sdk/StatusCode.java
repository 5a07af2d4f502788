/*
 * Stand-in for the NIM SDK's login status (com.netease.nimlib.sdk.StatusCode): the states this
 * stand-in passes through. Only UNLOGIN, after a logout, is one the SDK won't leave by itself.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1), LOGINING(2), LOGINED(3);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean wontAutoLogin() {
        return this == UNLOGIN;
    }
}
