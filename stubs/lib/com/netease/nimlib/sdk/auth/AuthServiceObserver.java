/*
 * Stand-in for the NIM SDK's AuthServiceObserver (com.netease.nimlib.sdk.auth): observers of the
 * login status kept by AuthService.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One static list, shared by all instances, holds the observers notifyStatus tells.
 */
public class AuthServiceObserver {
    private static final List<Observer<StatusCode>> OBSERVERS = new CopyOnWriteArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            OBSERVERS.add(observer);
        } else {
            OBSERVERS.remove(observer);
        }
    }

    static void notifyStatus(StatusCode status) {
        for (Observer<StatusCode> observer : OBSERVERS) {
            observer.onEvent(status);
        }
    }
}
