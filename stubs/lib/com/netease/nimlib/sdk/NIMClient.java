/*
 * Stand-in for the NIM SDK entry (com.netease.nimlib.sdk.NIMClient): keeps the options and hands out
 * the services, which work over the local IM relay (imrelay.RoomRelay) instead of NetEase's servers.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = Map.of(
            AuthService.class, new AuthService(),
            AuthServiceObserver.class, new AuthServiceObserver(),
            ChatRoomService.class, new ChatRoomService(),
            ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
    public static SDKOptions options;

    private NIMClient() {
    }

    public static void config(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
    }

    /** With loginInfo, logs in as well, as the app's last login asked. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        config(context, loginInfo, sdkOptions);
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static void initSDK() {
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }
}
