/*
 * Stand-in for the NIM SDK's login credentials (com.netease.nimlib.sdk.auth.LoginInfo); the app key
 * is the one in the options given to NIMClient.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getAppKey() {
        return NIMClient.options == null ? null : NIMClient.options.appKey;
    }
}
