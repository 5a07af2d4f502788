/*
 * Implements ThirdImClient on the NetEase NIM SDK as a lazily created singleton. init passes the
 * last LoginInfo and built SDKOptions to NIMClient.init, configSdk uses NIMClient.config, and
 * initSdk uses NIMClient.initSDK. login stores a LoginInfo and sets the connected flag on success,
 * and logout clears it. Room entry, login and status observers translate SDK callbacks into the
 * package's ICallback, ILoginCallback, IChatRoomOnlineStatus and IIMUserOnlineStatus interfaces,
 * and room entry and login report any thrown exception as error code -1.
 */
package com.core.lib.common.im.nim;

import android.content.Context;
import android.os.Environment;

import com.core.lib.common.im.GetPushRoomId;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.IChatRoomOnlineStatus;
import com.core.lib.common.im.iminterface.IIMUserOnlineStatus;
import com.core.lib.common.im.iminterface.ILoginCallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class NimClient extends ThirdImClient {

    public volatile static NimClient instance;
    /**
     * Holds the last credentials passed to login. init hands this to NIMClient.init, so it is null
     * unless login ran first.
     */
    public LoginInfo loginInfo = null;
    /**
     * Set true only in the login success callback and false in logout. isConnected just reports
     * it, and the status observers never update it.
     */
    public boolean connected;

    private NimClient() {
    }

    public static NimClient getInstance() {
        if (instance == null) {
            synchronized (NimClient.class) {
                if (instance == null) {
                    instance = new NimClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds new options on every call and is used by both init and configSdk. The storage root is
     * the external storage directory plus the package name and a nim folder, e.g.
     * <external>/com.example.app/nim.
     */
    public static SDKOptions buildOptions() {
        Logan.debugWithTag("NimClient", "options");
        SDKOptions options = new SDKOptions();
        options.appKey = "YOUR_NIM_APP_KEY";
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getPackageName() + "/nim";
        options.useXLog = false;
        return options;
    }

    /**
     * Ignores the status change data and instead asks ChatRoomService for the enter error code of
     * roomId, forwarding it to the listener when one is set.
     */
    public static void onChatRoomStatusChanged(String roomId, IChatRoomOnlineStatus onlineStatus, ChatRoomStatusChangeData data) {
        ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
        int code = chatRoomService.getEnterErrorCode(roomId);
        Logan.debugWithTag("NimClient", "onEvent chatroom Online Statuse code:" + code);
        if (onlineStatus != null) {
            onlineStatus.onEnterErrorCode(code);
        }
    }

    /**
     * Only statuses whose wontAutoLogin() is true are forwarded, as their integer value; other
     * status changes are dropped without logging.
     */
    public static void onUserStatusChanged(IIMUserOnlineStatus onlineStatus, StatusCode code) {
        if (code.wontAutoLogin()) {
            if (onlineStatus != null) {
                onlineStatus.onUserStatus(code.getValue());
            }
            Logan.debugWithTag("NimClient", "observeUserOnlineStatus" + code.getValue());
        }
    }

    /**
     * Configures the SDK with a null login info and the built options.
     */
    public static void configSdk(Context context) {
        NIMClient.config(context, null, buildOptions());
    }

    @Override
    public GetPushRoomId getPushRoomIds() {
        // Returns a new NimGetPushRoomId on each call; it has no fields, so instances are
        // interchangeable.
        return new NimGetPushRoomId();
    }

    @Override
    public int getImType() {
        return typeNim;
    }

    @Override
    public void init(Context context) {
        // The base init runs first. An exception from NIMClient.init is logged and swallowed, so
        // the final init log line prints even on failure.
        super.init(context);
        Logan.debugWithTag("NimClient", "init");
        try {
            NIMClient.init(context, loginInfo, buildOptions());
        } catch (Exception e) {
            Logan.errorWithTag("NimClient", "NIM Client init Failed");
        }
        Logan.debugWithTag("NimClient", "NIM Client init");
    }

    @Override
    public void enterChatRoom(String chatRoomId, int maxMember, ICallback callback) {
        Logan.debugWithTag("NimClient", "joinChatRoom" + " chatRoomId:" + chatRoomId);
        Logan.warnT5WithTag("0x网易云信/join", "开始进入房间RoomId=" + DefaultV.defaultString(chatRoomId));
        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        AbortableFuture<EnterChatRoomResultData> resultDataObservable = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 2);
        // The request is asynchronous and the result arrives later through this RequestCallback.
        // An exception reaches the caller as onFailed(-1), so callers only need the success and
        // failure methods.
        resultDataObservable.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {

                Logan.warnT5WithTag("0x网易云信/join", "进入房间成功");
                Logan.debugWithTag("NimClient", "joinChatRoom" + " onSuccess");
                // 加入聊天室成功。
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {

                Logan.warnT5WithTag("0x网易云信/join", "进入房间失败code=" + code);
                Logan.debugWithTag("NimClient", "joinChatRoom" + " onFailed" + " code：" + code);
                // 加入聊天室失败。
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Logan.warnT5WithTag("0x网易云信/join", "进入房间异常msg=" + (throwable==null?"null":DefaultV.defaultString(throwable.getMessage())));
                Logan.debugWithTag("NimClient", "joinChatRoom" + " onException");
                // 加入聊天室出现异常。
                if (callback != null) {
                    callback.onFailed(-1);
                }
            }

        });
    }

    @Override
    public void sendMessage(String chatRoomId, String msgContent, ISendCallback callback) {

    }

    @Override
    public void exitChatRoom(String chatRoomId, ICallback callback) {
        Logan.debugWithTag("NimClient", "leaveChatRoom" + " chatRoomId:" + chatRoomId);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
    }

    @Override
    public void unsubscribeRoom(String chatRoomId, ICallback callback) {
        enterChatRoom(chatRoomId, 0, callback);
    }

    @Override
    public void login(String account, String token, ILoginCallback callback) {
        Logan.warnT5WithTag("0x网易云信/login", "开始登录account=" + DefaultV.defaultString(account));
        Logan.debugWithTag("NimClient", "login" + " account:" + account);
        // Stored before the request is issued so that a later init call can reuse these
        // credentials.
        loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callbackRequest = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {

                // Set before the caller is notified, so isConnected already returns true inside
                // onLoginSuccess.
                connected = true;
                Logan.warnT5WithTag("0x网易云信/login", "登录成功");
                Logan.debugWithTag("NimClient", "login" + " onSuccess" + " loginInfo account:" + loginInfo.getAccount() + " appkey:" + loginInfo.getAppKey());
                // 登录成功
                if (callback != null) {
                    // Reports the account and token passed to login, not the values from the
                    // returned LoginInfo.
                    callback.onLoginSuccess(account, token);
                }
            }

            @Override
            public void onFailed(int code) {
                Logan.warnT5WithTag("0x网易云信/login", "登录失败code=" + code);
                Logan.debugWithTag("NimClient", "login" + " onFailed" + " code:" + code);
                // Only failure code 302 triggers the inherited clearToken(), and it runs before
                // the caller receives onLoginFailed.
                if (code == 302) {
                    clearToken();
                }
                // 登录失败
                if (callback != null) {
                    callback.onLoginFailed(code);
                }
            }

            @Override
            public void onException(Throwable throwable) {

                Logan.warnT5WithTag("0x网易云信/login", "登录异常msg=" + (throwable==null?"null":DefaultV.defaultString(throwable.getMessage())));
                Logan.debugWithTag("NimClient", "login" + " exception");
                // 错误
                if (callback != null) {
                    // Exceptions are mapped to -1, so callers handle only onLoginFailed.
                    callback.onLoginFailed(-1);
                }
            }
        };
        // The request is issued first, then the callback is attached to the returned
        // AbortableFuture.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(callbackRequest);
    }

    @Override
    public void logout() {
        Logan.debugWithTag("NimClient", "logout");
        // Cleared before the SDK logout call, so isConnected returns false at once.
        connected = false;
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void registerRoomStatus(String roomId, IChatRoomOnlineStatus onlineStatus) {
        // Registers a new lambda with register=true on each call, capturing roomId and the
        // listener for onChatRoomStatusChanged.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus((status) -> {
            onChatRoomStatusChanged(roomId, onlineStatus, status);
        }, true);
    }

    @Override
    public void setUserOnlineListener(IIMUserOnlineStatus onlineStatus) {
        // Every auth status change goes through onUserStatusChanged, which forwards only statuses
        // that will not auto-login.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus((code) -> {
            onUserStatusChanged(onlineStatus, code);
        }, true);
    }

    /**
     * Does the same as init but calls NIMClient.initSDK with no options or login info. Failures
     * are logged and swallowed as in init.
     */
    public void initSdk(Context context) {
        super.init(context);
        Logan.debugWithTag("NimClient", "init");
        try {
            NIMClient.initSDK();
        } catch (Exception e) {
            Logan.errorWithTag("NimClient", "NIM Client init Failed");
        }
        Logan.debugWithTag("NimClient", "NIM Client init");
    }

    @Override
    public String getClientName() {
        // Display name for this backend, returned as a fixed Chinese string.
        return "网易IM";
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
