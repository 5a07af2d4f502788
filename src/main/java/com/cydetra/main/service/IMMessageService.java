/*
 * Keeps the IM session connected for as long as the service runs. init() registers bus observers,
 * takes the shared IM client and calls connectIm, which fetches a token for the logged-in uid or,
 * lacking one, for the device id, and then logs the client in. Login failures and token-fetch
 * failures come back as Handler messages that either reconnect at once or retry after 30 s.
 * Logout, login and relogin bus events reset the session through reconnectRunnable or
 * updateUserAndConnect. After login, incoming chat messages are signature-checked on a worker
 * thread and reposted on the bus only when they pass.
 */
package com.cydetra.main.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.api.SignKeyData;
import com.core.lib.common.api.SignKeyHelper;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.im.IMUtils;
import com.core.lib.common.im.ImHttpApi;
import com.core.lib.common.im.RSAUtils;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.im.iminterface.ILoginCallback;
import com.core.lib.common.im.iminterface.IMMessageReceive;
import com.core.lib.common.im.iminterface.IReceiveChatMessageCallBack;
import com.core.lib.common.im.ry.RyImClient;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.service.BaseService;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.Logan;
import com.core.lib.utils.StringParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * IM消息服务：获取融云token并登录IM，监听连接状态，
 * 对收到的聊天消息验签后通过LiveEventBus分发
 */
public class IMMessageService extends BaseService {
    private static final String TAG = "IMMessageService";
    /**
     * Handler message codes; for MSG_RONGYUN_LOGIN_FAIL, arg1 carries the login failure code.
     */
    private static final int MSG_IM_LOGIN_SUCCESS = 1;
    private static final int MSG_RONGYUN_LOGIN_FAIL = 21;
    private static final int MSG_REGISTER_RONGYUN = 41;
    /**
     * Static so HandlerTimerService can poll it through isRunning; set in init and cleared in
     * onDestroy.
     */
    public static boolean running = false;

    public ImHttpApi imHttpApi = new ImHttpApi();
    public ThirdImClient imClient;
    public UserInfo userInfo;
    /**
     * Every message is routed to handleMessage on the looper of the thread that created the
     * service.
     */
    public Handler handler = new Handler(msg -> handleMessage(msg));

    /**
     * Order matters here: imClient must be set before connectIm, because registerStatusListener
     * and the token success path both skip the client while it is null.
     */
    @Override
    public void init() {
        running = true;
        registerObservers();
        imClient = IMUtils.getInstance().getImClient();
        userInfo = LoginManager.getUserInfo();
        connectIm(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        unregisterObservers();
        // Drops queued 30 s retries and pending reconnect posts so none of them run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Detaches the chat callback so incoming messages stop reaching this instance.
        IMMessageReceive.getInstance().setChatMessageCallBack(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * observeForever is not tied to any lifecycle, so each observer added here must be removed in
     * unregisterObservers or it outlives the service.
     */
    public final void registerObservers() {
        // @formatter:off
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userLoginObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).observeForever(reLoginObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).observeForever(grayMessageObserver);
        // @formatter:on
    }

    private final Observer<Boolean> grayMessageObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {

        }
    };

    public final void unregisterObservers() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).removeObserver(userLoginObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).removeObserver(reLoginObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).removeObserver(grayMessageObserver);
    }

    /**
     * A uid above zero takes the user path (isLogin 1); a null user, null uid or non-positive uid
     * falls back to the device id as a guest (isLogin 0). The status listener is set again on
     * every connect.
     */
    public final void connectIm(UserInfo userInfo) {
        try {
            registerStatusListener();

            //获取融云token时，当前用户id不能为空值
            String device = AppUtils.getDeviceId32();
            if (userInfo != null && userInfo.getUid() != null && userInfo.getUid() > 0) {
                String huId = String.valueOf(userInfo.getUid());
                fetchRongToken(huId, 1);
            } else {
                fetchRongToken(device, 0);
            }

        } catch (Exception e) {
            // Exceptions are only printed; no retry is scheduled from this path.
            e.printStackTrace();
        }
    }

    public Observer<LogoutEvent> logoutObserver = logoutEvent -> onLogout(logoutEvent);

    /**
     * 重新登录IM
     */
    public Observer<UserInfo> reLoginObserver = userInfo -> onReLogin(userInfo);

    /**
     * Only acts when the client type is typeRy. The passed UserInfo is not used:
     * updateUserAndConnect reloads the user from LoginManager.
     */
    private void onReLogin(UserInfo userInfo) {
        if (imClient != null && ThirdImClient.typeRy == imClient.getImType()) {
            try {
                imClient.logout();
                updateUserAndConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the cached user, logs out, and reconnects 3 s later. The reconnect rereads
     * LoginManager, so if the user is gone there it reconnects as a guest.
     */
    private void onLogout(LogoutEvent logoutEvent) {
        Logan.debugWithTag(TAG, "LogoutEvent 退出");
        userInfo = null;

        if (imClient != null) {
            imClient.logout();
        }
        if (handler != null && reconnectRunnable != null) {
            handler.postDelayed(reconnectRunnable, 3000);
        }
    }

    public Observer<UserInfo> userLoginObserver = userInfo -> onUserLogin(userInfo);

    private void onUserLogin(UserInfo userInfo) {
        Logan.debugWithTag(TAG, "userLoginSuccessBusObserver 登陆");
        // The same uid as the current user means no reconnect. A different user causes a logout
        // and a reconnect after 1 s.
        if (this.userInfo != null && userInfo != null && this.userInfo.getUid().equals(userInfo.getUid())) {
            Logan.debugWithTag(TAG, "userLoginSuccessBusObserver 重复用户信息");
            return;
        }
        // Stored here, but reconnectRunnable calls updateUserAndConnect, which overwrites it with
        // LoginManager's current user.
        this.userInfo = userInfo;
        if (imClient != null) {
            imClient.logout();
        }
        if (handler != null && reconnectRunnable != null) {
            handler.postDelayed(reconnectRunnable, 1000);
        }
    }

    public final void registerStatusListener() {
        if (imClient == null) {
            Logan.warnWithTag(TAG, "mThirdImClient == null");
            return;
        }
        // 设置用户在线监听
        imClient.setUserOnlineListener(this::onOnlineStatus);
    }

    /**
     * Status codes from clients other than typeRy are only logged.
     */
    private void onOnlineStatus(int status) {
        if (imClient.getImType() == ThirdImClient.typeRy) {
            handleRongYunStatus(status);
        }
        Logan.debugWithTag(TAG, "user online status code:" + status);
    }

    /**
     * @param msgId Handler消息类型
     */
    public final void sendMessage(int msgId, int arg1) {
        // arg1 is read only for MSG_RONGYUN_LOGIN_FAIL; the other codes ignore it.
        if (handler != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = msgId;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    public final void sendMessageDelayed(int msgId, int arg1, long delayTime) {
        if (handler != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = msgId;
            msg.arg1 = arg1;
            handler.sendMessageDelayed(msg, delayTime);
        }
    }

    private boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_IM_LOGIN_SUCCESS:
                //IM登陆成功
                LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.typeDefault);
                break;
            case MSG_RONGYUN_LOGIN_FAIL:
                int code = msg.arg1;
                handleRyLoginFail(code);
                break;
            case MSG_REGISTER_RONGYUN:
                //连接融云
                updateUserAndConnect();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }

    /**
     * Codes 2 and 4 refetch a token immediately. Any other code retries after 30 s, but only if
     * the Ry client is not connected; for example, code 5 while connected schedules nothing.
     */
    public final void handleRyLoginFail(int code) {
        Logan.debugWithTag(TAG, "handleRyLoginFail code:" + code);
        // 错误码2、4：服务端返回的token错误，重新获取
        if (2 == code || 4 == code) {
            Logan.debugWithTag(TAG, "handleRyLoginFail 服务端返回的token错误, code" + code);
            updateUserAndConnect();
        } else {
            if (!RyImClient.getInstance().isConnected()) {
                sendMessageDelayed(MSG_REGISTER_RONGYUN, 0, 1000 * 30);
            }
        }
    }

    /**
     * Always rereads the user from LoginManager, so retries use the current login rather than a
     * stale copy.
     */
    public final void updateUserAndConnect() {
        userInfo = LoginManager.getUserInfo();
        connectIm(userInfo);
    }

    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Clears any queued 30 s retry so that a login or logout reconnect does not run a
                // second time.
                handler.removeMessages(MSG_REGISTER_RONGYUN);
                updateUserAndConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onLoginSuccess(String imIdCode, String userToken) {

            Logan.debugWithTag(TAG, "IM login success");
            // The chat callback is only attached after a successful login, so messages are not
            // verified or reposted before then.
            IMMessageReceive.getInstance().setChatMessageCallBack(receiveCallback);
            imClient.saveLoginInfo(imIdCode, userToken);//保存登录信息
            //登陆IM成功后通知观察者
            LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.typeDefault);
        }

        @Override
        public void onLoginFailed(int code) {
            Logan.debugWithTag(TAG, "IM login fail code:" + code);
            // Routed through the Handler so that failure handling runs on the handler's looper
            // rather than in the callback's context.
            sendMessage(MSG_RONGYUN_LOGIN_FAIL, code);
        }
    };

    /**
     * 获取融云的token
     *
     * @param uid     用户id或设备id
     * @param isLogin 0 为游客 1为用户
     */
    public final void fetchRongToken(final String uid, final int isLogin) {

        Logan.debugWithTag(TAG, "getRongYunToken uid:" + uid + " isLogin:" + isLogin);
        if (imClient != null) {
            // Logs out before fetching, so the new token's login starts from a disconnected
            // client.
            imClient.logout();
        }
        imHttpApi.getRongToken(uid, isLogin, new OnUICallback<String>() {
            @Override
            public void onUiFailed(int code, String msg) {
                Logan.debugWithTag(TAG, "getRongYunToken onFailed errCode:" + code);
                if (imClient != null) {
                    Logan.debugWithTag(TAG, "getRongYunToken isConnected:" + imClient.isConnected());
                }
                // A failed token fetch retries the whole connect after 30 s, and keeps doing so on
                // every failure.
                sendMessageDelayed(MSG_REGISTER_RONGYUN, 0, 1000 * 30);
            }

            @Override
            public void onUiSuccess(String ryToken) {
                if (imClient != null) {
                    Logan.debugWithTag(TAG, "getRongYunToken onSuccess Login 融云 游客登陆");
                    // Logs in with null as the first argument plus the fetched token; success and
                    // failure arrive through loginCallback.
                    imClient.login(null, ryToken, loginCallback);
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Codes -1, 0, 1, 2, 3 and 6 are reposted on the status key; 4 (token error), 5 (server error)
     * and any other value are only logged.
     */
    public final void handleRongYunStatus(int status) {
        Logan.debugWithTag(TAG, "handleRongYunStatus 融云网络变化：status：" + status);

        switch (status) {

            case -1://网络不可用
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                Logan.debugWithTag(TAG, "Network is unavailable.");
                break;
            case 0://连接成功
                Logan.debugWithTag(TAG, "连接成功");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 1://连接中
                Logan.debugWithTag(TAG, "连接中");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 2://当前用户主动断开链接
                Logan.debugWithTag(TAG, "当前用户主动断开链接");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 3://其他设备登录
                Logan.debugWithTag(TAG, "Login on the other device, and be kicked offline.");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 4://token错误
                Logan.debugWithTag(TAG, "Token incorrect.");
                break;
            case 5://Server 错误
                Logan.debugWithTag(TAG, "Server invalid.");
                break;
            case 6://用户被屏蔽
                Logan.debugWithTag(TAG, "User blocked by admin");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
        }
    }

    public IReceiveChatMessageCallBack receiveCallback = body -> onChatMessage(body);


    private void onChatMessage(ChatMsgBody body) {
        Logan.debugWithTag(TAG, "chatMsgBody:" + body);
        // Verification runs in doInThread off the UI thread; doInUIThread posts the message only
        // when the result is true.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<ChatMsgBody, Boolean>(body) {

            @Override
            public Boolean doInThread(ChatMsgBody chatMsgBody) {
                // 当前用户自己的14类消息无需验签
                if (body.getMsgType() == 14 && LoginManager.getUserInfo() != null && body.getUserId().equals(LoginManager.getUserInfo().getUid() + "")) {
                    return true;
                }
                boolean result = checkMessageValid(chatMsgBody);
                if (body != null) {
                    Logan.debugWithTag(TAG, "验签结果result=" + result + "//content=" + body.toString());
                }
                return result;
            }

            @Override
            public void doInUIThread(Boolean b) {
                if (b) {
                    LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(body);
                }
            }
        });
    }

    /**
     * 消息验签
     *
     * @return true 验签通过， false 验签失败
     */
    public final boolean checkMessageValid(ChatMsgBody body) {
        //空消息或历史消息不验签
        if (body == null || body.isHistoryMsg()) {
            // Null and history messages pass without a check, as do type 2 messages and any
            // message checked while the sign key is missing or its switch is off.
            return true;
        }
        //类型2的消息不验签
        if (body.getMsgType() == 2) {
            return true;
        }
        //获取信息验签开关状态, 与信息验签密钥
        SignKeyData data = SignKeyHelper.getInstance().loadSignKey();
        if (data == null || !data.isInfoOpenFlag()) {
            //验签开关未开启，按照验签通过处理
            return true;
        }
        //验签时间判断
        String publicKey = data.getInfoPublicKey();
        String pushTime = body.getPushTime();
        long long2 = StringParser.parseLong(pushTime);
        // Rejects a message when pushTime plus the threshold plus a 10 s grace falls before the
        // value from getServerTimeOffset. For example, pushTime 1000000 with threshold 5000 gives
        // 1015000, so a value of 1015001 rejects it.
        if ((long2 + data.getTimeThreshold()) + 10000L < ResourceConfigApi.getServerTimeOffset()) {
            Logan.debugWithTag(TAG, " 消息是否已失效");
            return false;
        }
        //验签算法
        String sign = body.getSign();
        // For types 0, 1 and 10, the signed fields are content, plus userId and nickname when
        // userId is non-empty. Other types sign content, plus the type when userId is non-empty.
        // pushTime is always added.
        Map<String, String> vals = new HashMap<>();
        if (body.getMsgType() == 0
                || body.getMsgType() == 1
                || body.getMsgType() == 10) {
            if (!TextUtils.isEmpty(body.getContent())) {
                vals.put("content", body.getContent());
            }
            if (!TextUtils.isEmpty(body.getUserId())) {
                vals.put("userId", body.getUserId());
            }
            if (!TextUtils.isEmpty(body.getUserId())) {
                vals.put("nickname", body.getNickName());
            }
        } else {
            if (!TextUtils.isEmpty(body.getContent())) {
                vals.put("content", body.getContent());
            }
            if (!TextUtils.isEmpty(body.getUserId())) {
                vals.put("type", String.valueOf(body.getMsgType()));
            }
        }
        vals.put("pushTime", body.getPushTime());
        // Empty fields are left out of the map rather than signed as empty values, so the signed
        // string contains only the fields that were present.
        String con = RSAUtils.buildSignContent(vals);
        boolean result = RSAUtils.verifySign(con, sign, publicKey);

        // A type-1 message that passes the signature check is still rejected unless its content is
        // exactly the one fixed notice text.
        if (result && body.getMsgType() == 1) {
            // 类型1的消息只放行进入直播间提示
            if ("进入直播间".equals(body.getContent())) {
                return true;
            } else {
                return false;
            }
        }
        return result;
    }

    /**
     * Read by HandlerTimerService to decide whether this service needs to be started.
     */
    public static boolean isRunning() {
        return running;
    }
}
