/*
 * Connects the app to the RongCloud IM SDK through the ThirdImClient contract, as one lazily
 * created shared instance. init passes the app key to the SDK in the main and "io.rong.push"
 * processes and registers the extra message types, so it is expected to run before the other
 * calls. login connects with a token, and the room methods and sendMessage then work on CHATROOM
 * conversations. Each SDK callback is turned into the project's own callback interfaces. A few SDK
 * error codes are remapped on the way: a response timeout becomes 1 and an incorrect token becomes
 * 4.
 */
package com.core.lib.common.im.ry;

import android.app.ActivityManager;
import android.content.Context;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.im.GetPushRoomId;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.IChatRoomOnlineStatus;
import com.core.lib.common.im.iminterface.IIMUserOnlineStatus;
import com.core.lib.common.im.iminterface.ILoginCallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.Logan;

import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

/**
 * 融云接入帮助类
 */
public class RyImClient extends ThirdImClient {

    private RyImClient() {
    }

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile RyImClient instance;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating their own instance.
     */
    public static RyImClient getInstance() {
        if (instance == null) {
            synchronized (RyImClient.class) {
                if (instance == null) {
                    instance = new RyImClient();
                }
            }
        }

        return instance;
    }

    @Override
    public GetPushRoomId getPushRoomIds() {
        // A new RyGetPushRoomId is built on every call rather than cached.
        return new RyGetPushRoomId();
    }

    @Override
    public int getImType() {
        return typeRy;
    }

    @Override
    public void init(Context context) {
        // The base class init runs first, before any SDK setup here.
        super.init(context);

        /*
         * 只有主进程和 "io.rong.push" 进程需要初始化 SDK
         */
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context)) ||
                "io.rong.push".equals(getCurrentProcessName(context))) {
            // getCurrentProcessName may return null. Both equals checks are then false, so that
            // process skips SDK init.
            RongIMClient.init(context, getAppKey());
        }

        // This block sits outside the process check, so registration runs in every process. Any
        // exception is printed and swallowed, so init still returns normally.
        try {
            RongIMClient.registerMessageType(FileMessage.class);
            RongIMClient.registerMessageType(CustomizeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前IM是否已声明连接
     *
     * @return true：已连接, false：未连接
     */
    @Override
    public boolean isConnected() {
        Logan.debugWithTag("RyImClient", "getCurrentConnectionStatus:" + RongIMClient.getInstance().getCurrentConnectionStatus());
        // Only CONNECTED counts as connected; every other status, such as connecting, returns
        // false.
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    @Override
    public void enterChatRoom(String chatRoomId, int messageNum, ICallback iCallback) {
        Logan.debugWithTag("RyImClient", "加入聊天室 chatRoomId:" + chatRoomId);
        try {
            // messageNum is passed to the SDK unchanged.
            RongIMClient.getInstance().joinChatRoom(chatRoomId, messageNum, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logan.debugWithTag("RyImClient", "加入聊天室（" + chatRoomId + "）成功");
                    // The entry is written only on a successful join, keyed by chatRoomId. A
                    // failed join leaves any earlier entry as it was.
                    roomEnterTimes.put(chatRoomId, ResourceConfigApi.getServerTimeOffset());
                    if (iCallback != null) {
                        iCallback.onSuccess();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logan.debugWithTag("RyImClient", "加入聊天室（" + chatRoomId + "）失败， errorCode:" + errorCode);
                    if (iCallback != null) {
                        // A timeout reaches the caller as onFailed(1). Any other error passes on
                        // its SDK numeric value.
                        if (errorCode.getValue() == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.getValue()) {
                            iCallback.onFailed(1);
                        } else {
                            iCallback.onFailed(errorCode.getValue());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown synchronously by joinChatRoom is only printed, and iCallback is
            // never called in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribeRoom(String chatRoomId, ICallback callback) {
        // Delegates to enterChatRoom with messageNum 0. It therefore shares that method's
        // callbacks, error mapping and roomEnterTimes update.
        this.enterChatRoom(chatRoomId, 0, callback);
    }

    @Override
    public void exitChatRoom(String chatRoomId, ICallback iCallback) {
        Logan.debugWithTag("RyImClient", "退出聊天室 chatRoomId:" + chatRoomId);
        // Unlike enterChatRoom, this call has no try block, so a synchronous exception reaches the
        // caller.
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logan.debugWithTag("RyImClient", "退出聊天室（+" + chatRoomId + "）成功");
                if (iCallback != null) {
                    iCallback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logan.debugWithTag("RyImClient", "退出聊天室（+" + chatRoomId + "）成功");
                if (iCallback != null) {
                    // Same error mapping as enterChatRoom: timeout becomes 1, everything else
                    // keeps its SDK value.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.getValue()) {
                        iCallback.onFailed(1);
                    } else {
                        iCallback.onFailed(errorCode.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void login(final String accId, String loginToken, ILoginCallback loginCallback) {
        // A null or empty token returns early without calling loginCallback.
        if(loginToken==null||loginToken.isEmpty()) {
            Logan.debugWithTag("RyImClient", "login Token == null");
            return;
        }
        Logan.debugWithTag("RyImClient","连接融云");
        // The string the SDK hands to onSuccess is passed to onLoginSuccess as the first argument,
        // with the token as the second.
        RongIMClient.connect(loginToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                Logan.debugWithTag("RyImClient", "本地数据库打开的状态:" + status + "\n");
            }

            @Override
            public void onSuccess(String s) {
                Logan.info("聊天室/connect","成功");
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(s, loginToken);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                // If e is null, the log prints "null" and e.getValue() then throws. The catch
                // swallows that exception, so loginCallback gets no call.
                try {
                    Logan.info("聊天室/connect","失败/code="+(e==null?"null":e.getValue()));
                    if (loginCallback != null) {
                        // An already-existing connection is dropped silently: neither success nor
                        // failure is reported.
                        if (e == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                            return;
                        }
                        // An incorrect token is reported as 4. Other errors keep their SDK value.
                        if (e == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                            loginCallback.onLoginFailed(4);
                        } else {
                            loginCallback.onLoginFailed(e.getValue());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void logout() {
        RongIMClient.getInstance().logout();
    }

    @Override
    public void registerRoomStatus(String chatRoomId, final IChatRoomOnlineStatus statusCallback) {
        // The listener is installed through a static SDK method, and chatRoomId plays no part in
        // it. Events therefore arrive for whatever roomId the SDK reports. Status codes sent on
        // are 0 for joining, 1 for joined and 2 for quit. Errors go to onEnterErrorCode with the
        // raw SDK value.
        RongIMClient.setChatRoomActionListener(new RongIMClient.ChatRoomActionListener() {
            @Override
            public void onJoining(String roomId) {

                Logan.debugWithTag("RyImClient", "onEvent chatroom onJoining id:" + roomId);
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(0);
                }
            }

            @Override
            public void onJoined(String roomId) {
                Logan.debugWithTag("RyImClient", "onEvent chatroom onJoined id:" + roomId);
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(1);
                }
            }

            @Override
            public void onQuited(String roomId) {
                Logan.debugWithTag("RyImClient", "onEvent chatroom onQuited id:" + roomId);
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(2);
                }
            }

            @Override
            public void onError(String roomId, RongIMClient.ErrorCode errorCode) {
                Logan.debugWithTag("RyImClient", "onEvent chatroom onError id:" + roomId);
                if (statusCallback != null) {
                    statusCallback.onEnterErrorCode(errorCode.getValue());
                }
            }
        });
    }

    /**
     * 注册当前用户的在线状态监听器, 监听用户在线状态的变化
     */
    @Override
    public void setUserOnlineListener(IIMUserOnlineStatus listener) {
        RongIMClient imClient = RongIMClient.getInstance();
        imClient.setReconnectKickEnable(true);
        // Each connection status change is forwarded to onConnectionStatusChanged, which passes
        // the status's numeric value to the listener.
        RongIMClient.setConnectionStatusListener(connectionStatus -> onConnectionStatusChanged(listener, connectionStatus));
    }

    @Override
    public void sendMessage(String chatId, String messageContent, ISendCallback sendCallback) {
        Logan.debugWithTag("RyImClient", "发送消息 roomId:" + chatId + "  messageContent:" + messageContent);
        TextMessage myMessage = TextMessage.obtain(messageContent);
        // The two null arguments leave push content and push data unset.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, chatId, myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // Only text content is logged here; other content types are still reported to
                // sendCallback.
                if (message.getContent() instanceof TextMessage) {
                    TextMessage tm = (TextMessage) message.getContent();
                    Logan.debugWithTag("RyImClient", "成功发送文本消息: " + tm.getContent());
                }
                if (sendCallback != null) {
                    // Reports the SDK's message id, sender id, UId and sent time from the
                    // delivered Message.
                    sendCallback.onSendSuccess(message.getMessageId(), message.getSenderUserId(), message.getUId(), message.getSentTime());
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logan.debugWithTag("RyImClient", "发送消息失败，roomId:" + chatId + " 错误码: " + errorCode.getValue());
                if (sendCallback != null) {
                    // Unlike the room methods, send errors are passed on raw with no timeout
                    // remapping.
                    sendCallback.onSendFailed(errorCode.getValue());
                }
            }
        });
    }

    /**
     * Static so the lambda in setUserOnlineListener can call it without holding this instance. The
     * status is logged even when the listener is null.
     */
    public static void onConnectionStatusChanged(IIMUserOnlineStatus listener, RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (listener != null) {
            listener.onUserStatus(status.getValue());
        }
        Logan.debugWithTag("RyImClient", "observeUserOnlineStatus onChanged" + " code" + status.getValue());
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null when no entry matches.
     */
    public final String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);

        /*
         * 通过调用ActivityManager的getRunningAppProcesses()方法获得系统里所有正在运行的进程
         */
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
            if (appProcessInfo.pid == pid) {
                return appProcessInfo.processName;
            }
        }
        return null;
    }


    public final String getAppKey() {
        // The key read here is what init hands to RongIMClient.init.
        String appkey = AppUtils.getRongCloudAppKey();
        Logan.debugWithTag("RyImClient", "getAppkey appkey:" + appkey);
        return appkey;
    }

    @Override
    public String getClientName() {
        return "融云IM";
    }
}
