/*
 * Stand-in for the NIM SDK's AuthService (com.netease.nimlib.sdk.auth): the local relay keeps no
 * accounts, so a login with an account succeeds and one without fails with 302; status observers
 * see each change. Outcomes arrive on the main Looper.
 */
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        AbortableFuture<LoginInfo> future = new AbortableFuture<>();
        boolean valid = info.getAccount() != null && !info.getAccount().isEmpty();
        main.post(() -> {
            AuthServiceObserver.notifyStatus(valid ? StatusCode.LOGINED : StatusCode.UNLOGIN);
            future.finish(info, valid ? 200 : 302, null);
        });
        AuthServiceObserver.notifyStatus(StatusCode.LOGINING);
        return future;
    }

    public void logout() {
        main.post(() -> AuthServiceObserver.notifyStatus(StatusCode.UNLOGIN));
    }
}
