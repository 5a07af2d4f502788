/*
 * Keeps an IM client logged in from a background service and forwards the messages it pushes. init
 * registers push listeners with PushUtils, builds a one-thread executor, reads the client and room
 * id, then calls login. Login either uses the stored uid and token or fetches a token over HTTP
 * first. Results come back as handler messages: 1 starts the room calls and announces login, 2
 * decides on a retry, 3 repeats the room calls and 4 logs in again. Match pushes are parsed in
 * order on the worker thread, and anchor pushes are decoded by their type field and posted to
 * LiveEventBus keys.
 */
package com.cydetra.main.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnoria.tydomain.provider.TYDomainProviderSDK;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.data.live.AnchorInfo;
import com.core.lib.common.data.live.LiveBroadcastMsg;
import com.core.lib.common.data.live.LiveGiftFeedback;
import com.core.lib.common.data.live.LiveWealthLevel;
import com.core.lib.common.data.live.LuckyPkgMsg;
import com.core.lib.common.data.live.VipBigGiftGlobalMarquee;
import com.core.lib.common.data.live.VipOpenEmperor;
import com.core.lib.common.im.ImHttpApi;
import com.core.lib.common.im.PushUtils;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.IChatRoomOnlineStatus;
import com.core.lib.common.im.iminterface.ILoginCallback;
import com.core.lib.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.core.lib.common.im.parser.ImPushParser;
import com.core.lib.common.service.BaseService;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rxhttp.wrapper.utils.GsonUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PushMessageService extends BaseService {
    private static final String TAG = "PushMessageService";

    /**
     * Set by loginCallback; joinChatRooms reads it to decide whether a failed room call is
     * retried.
     */
    public boolean loggedIn = false;
    /**
     * Null until init and again after onDestroy; parseImPush drops pushes while it is null.
     */
    public ThreadPoolExecutor executor = null;
    /**
     * Read from PushUtils in init and zero before that; it names the room used by joinChatRooms
     * and subscribeOnlineStatus.
     */
    public long chatRoomId = 0L;
    public ThirdImClient imClient;
    public ImHttpApi httpApi = new ImHttpApi();
    /**
     * Static so isRunning can be checked without a service instance; init sets it and onDestroy
     * clears it.
     */
    public static boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs as a started service.
        return null;
    }

    /**
     * Match pushes are not parsed on the listener's thread but handed to the executor.
     */
    public IReceiveMatchMessageCallBack matchMessageCallback = (key, value) -> parseImPush(key, value);

    /**
     * Anchor pushes are decoded at once, on whatever thread PushUtils calls the listener from.
     */
    public IReceiveAnchorInfoMessageCallBack anchorInfoCallback = (key, value) -> dispatchAnchorMessage(key, value);

    private void parseImPush(final String key, final String jsonValue) {
        // The field is read once into a local, so an onDestroy that nulls it between the check and
        // execute cannot cause a NullPointerException.
        ThreadPoolExecutor pool = executor;
        if (pool != null) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // The pool has one thread, so pushes are parsed one at a time in the order
                    // they were queued.
                    ImPushParser.pushMessage(key, jsonValue);
                }
            });
        }
    }

    /**
     * Expects a payload like {"type":4,"data":"..."}; the data string is parsed with Gson into the
     * class for that type, so type 4 posts a LiveWealthLevel on the wealth-level key. A missing
     * type reads as 0 and, like any value outside 1 to 9, posts nothing. Malformed JSON throws and
     * is caught below. Types 6 and 7 share LiveBroadcastMsg, and types 8 and 9 share LuckyPkgMsg;
     * only their keys differ.
     */
    public static void dispatchAnchorMessage(String key, String data) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.optInt("type");
            String msg = jsonObject.optString("data");
            if (1 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class)
                        .post((AnchorInfo) GsonUtil.fromJson(msg, AnchorInfo.class));
            } else if (2 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class)
                        .post((VipOpenEmperor) GsonUtil.fromJson(msg, VipOpenEmperor.class));
            } else if (3 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class)
                        .post((VipBigGiftGlobalMarquee) GsonUtil.fromJson(msg, VipBigGiftGlobalMarquee.class));
            } else if (4 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class)
                        .post((LiveWealthLevel) GsonUtil.fromJson(msg, LiveWealthLevel.class));
            } else if (5 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class)
                        .post((LiveGiftFeedback) GsonUtil.fromJson(msg, LiveGiftFeedback.class));
            } else if (6 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class)
                        .post((LiveBroadcastMsg) GsonUtil.fromJson(msg, LiveBroadcastMsg.class));
            } else if (7 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver\u2014\u2014", LiveBroadcastMsg.class)
                        .post((LiveBroadcastMsg) GsonUtil.fromJson(msg, LiveBroadcastMsg.class));
            } else if (8 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class)
                        .post((LuckyPkgMsg) GsonUtil.fromJson(msg, LuckyPkgMsg.class));
            } else if (9 == type) {
                LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class)
                        .post((LuckyPkgMsg) GsonUtil.fromJson(msg, LuckyPkgMsg.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback constructor binds to the looper of the thread creating the service, so every
     * login and room step below runs on that thread. Returning false still lets the handler's own
     * handleMessage run after this switch.
     */
    public Handler handler = new Handler(message -> {
        switch (message.what) {
            case 1:
                joinChatRooms();
                // Observers hear of the login only after the room calls have been started.
                LiveEventBus.get("KEY_IMLoginCompleteObserver").post(PushUtils.typeCode);
                break;
            case 2:
                // arg1 carries the login failure status from onLoginFailed.
                handleLoginFail(message.arg1);
                break;
            case 3:
                joinChatRooms();
                break;
            case 4:
                retryLogin();
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * Once onDestroy has nulled the handler, this silently does nothing.
     */
    public final void sendMessage(int message, int arg) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = message;
            msg.arg1 = arg;
            handler.sendMessage(msg);
        }
    }

    public final void sendMessageDelayed(int message, int arg, long delayMillis) {
        try {
            if (handler != null) {
                Message msg = new Message();
                msg.what = message;
                msg.arg1 = arg;
                handler.sendMessageDelayed(msg, delayMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        // Set before the try, so isRunning reports true even if a later step throws.
        running = true;
        try {
            PushUtils.getInstance().addMatchListener(matchMessageCallback);
            PushUtils.getInstance().addAnchorListener(anchorInfoCallback);
            // Domain updates skip the executor and are cached straight away; an empty payload is
            // ignored.
            PushUtils.getInstance().addDomainListener(new IReceiveDomainUpdateMessageCallBack() {
                @Override
                public void onDomainUpdated(String key, String data) {
                    if (!TextUtils.isEmpty(data)) {
                        TYDomainProviderSDK.cacheDomainsFromResponse(data);
                    }
                }
            });
            // One core and one maximum thread with a queue of 4000, so a push is rejected only
            // when the queue is full. The listeners above are registered first, so a match push
            // arriving before this line is dropped.
            executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(4000), new MyRejectedExecutionHandler());
            imClient = PushUtils.getInstance().getImClient();
            chatRoomId = PushUtils.getInstance().getRoomId();
            // login dereferences imClient, so it must come after the client is read.
            login();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three paths. With both uid and token present it logs in directly. With a uid
     * but a null or empty token it fetches a token for that uid with isLogin 1. With no uid it
     * fetches one for the 32-character device id, or for a generated short UUID when that is
     * empty, with isLogin 0.
     */
    public final void login() {
        // The online-status listener is set again on every login attempt.
        queryOnlineStatus();
        String uid = imClient.getDeviceId();
        String token = imClient.getDeviceToken();
        String deviceId32 = AppUtils.getDeviceId32();
        if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
            if (uid != null && !uid.isEmpty() && TextUtils.isEmpty(token)) {
                requestToken(uid, 1, loginCallback);
                return;
            }
            if (TextUtils.isEmpty(deviceId32)) {
                deviceId32 = AppUtils.generateShortUuid();
            }
            requestToken(deviceId32, 0, loginCallback);
        } else {
            Logan.debugWithTag(TAG, imClient.getClientName() + " login IM uid:" + uid);
            imClient.login(uid, token, loginCallback);
        }
    }

    public ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onLoginFailed(int status) {
            Logan.debugWithTag(TAG, imClient.getClientName() + " login fail code:" + status);
            // A 302 status clears the client's stored token before the failure is posted.
            if (status == 302) {
                if (imClient != null) {
                    imClient.clearToken();
                }
            }
            // The failure is posted to the handler so that handleLoginFail runs on the handler's
            // thread rather than in the client's callback.
            postMessage(PushMessageService.this, 2, status);
            loggedIn = false;
        }

        @Override
        public void onLoginSuccess(String uid, String nimToken) {
            Logan.debugWithTag(TAG, "IM login success");
            // Set before message 1 is posted, so failures during the room calls it triggers can
            // schedule a rejoin.
            loggedIn = true;
            imClient.saveDeviceInfo(uid, nimToken);
            postMessage(PushMessageService.this, 1, 0);
            imClient.getClientName();
            PushUtils.getInstance().resetRoom();
        }
    };

    /**
     * isLogin arrives as 1 when login already had a uid and 0 when a device id was used instead.
     */
    public void requestToken(final String uid, final int isLogin, final ILoginCallback callback) {
        Logan.debugWithTag(TAG, "开始获取token/uid=" + DefaultV.defaultString(uid)
                + "/isLogin=" + isLogin);
        httpApi.getNimAccid(uid, isLogin, new OnUICallback<String>() {
            @Override
            public void onUiFailed(int code, String msg) {
                // A failure here is logged and message 4 retries login after 60 000 ms.
                Logan.debugWithTag(TAG, "getNIMToken onFailed errCode:" + code);
                sendMessageDelayed(4, 0, 60 * 1000);
            }

            @Override
            public void onUiSuccess(String data) {
                Logan.debugWithTag(TAG, "获取token成功");
                // The fetched token is paired with the same uid, and the login outcome reaches the
                // same callback as a direct login.
                imClient.login(uid, data, callback);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (executor != null) {
            try {
                // shutdown lets queued parses finish; later submissions reach the rejection
                // handler, which ignores them because the pool is shut down.
                executor.shutdown();
                executor = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            // Pending retry and rejoin messages are removed and later posts are dropped, so no login runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Logan.debugWithTag(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public final void retryLogin() {
        login();
    }

    /**
     * Statuses 2 and 4 stop retrying. Any other status, such as 302, schedules message 4 and so
     * calls login again 60 000 ms later.
     */
    public final void handleLoginFail(int status) {
        Logan.debugWithTag(TAG, "handleLoginFail code:" + status);
        if (4 == status || 2 == status) {
            Logan.debugWithTag(TAG, "handleLoginFail 服务端返回的token错误, code" + status);
        } else
            sendMessageDelayed(4, 0, 60 * 1000);
    }

    /**
     * Runs after message 1 or 3; synchronized with the other room methods so that two
     * handler-driven runs cannot interleave their client calls.
     */
    public final synchronized void joinChatRooms() {
        Logan.debugWithTag(TAG, "joinChatRoom roomId:" + chatRoomId);
        subscribeOnlineStatus();
        // This is the only room call whose failure leads to a retry, and only while still logged
        // in: message 3 after 60 000 ms. The errCode goes into arg1, which case 3 ignores.
        imClient.unsubscribeRoom(String.valueOf(chatRoomId), new ICallback() {
            @Override
            public void onFailed(int errCode) {
                Logan.debugWithTag(TAG, "joinChatRoom onFail");
                if (loggedIn)
                    sendMessageDelayed(3, errCode, 60 * 1000);
            }

            @Override
            public void onSuccess() {
                Logan.debugWithTag(TAG, "joinChatRoom onSuccess");
            }
        });

        // Both outcomes for the push room only log, so a failure here is not retried.
        imClient.unsubscribeRoom(String.valueOf(PushUtils.getInstance().getPushRoomId()), new ICallback() {
            @Override
            public void onFailed(int errCode) {
                Logan.warnT1WithTag("聊天室/switch", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onSuccess() {
                Logan.warnT1WithTag("聊天室/switch", "加入云信聊天室切换推送成功");
            }
        });

        imClient.unsubscribeRoom(String.valueOf(PushUtils.getInstance().getCurrentRoomId()), null); // the anchor events NMessageReceive takes from it
        // As with the push room, this call's failure only logs and is not retried.
        imClient.unsubscribeRoom(String.valueOf(PushUtils.getInstance().getChatRoomId()), new ICallback() {
            @Override
            public void onFailed(int errCode) {
                Logan.warnT1WithTag("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onSuccess() {
                Logan.warnT1WithTag("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }
        });
    }

    public final synchronized void subscribeOnlineStatus() {
        // Both callbacks only log for chatRoomId; they change no state.
        imClient.registerRoomStatus(String.valueOf(chatRoomId), new IChatRoomOnlineStatus() {
            @Override
            public void onEnterErrorCode(int errorCode) {
                Logan.debugWithTag(TAG, "chatRoom(" + chatRoomId + ") online status code:" + errorCode);
            }

            @Override
            public void onStatusChanged(int status) {
                Logan.debugWithTag(TAG, "chatRoom(" + chatRoomId + ") onJoin Status code:" + status);
            }
        });
    }

    public final synchronized void queryOnlineStatus() {
        // Online-status codes from the client are passed only to logOnlineStatus.
        imClient.setUserOnlineListener(code -> logOnlineStatus(code));
    }

    public static void logOnlineStatus(int code) {
        Logan.debugWithTag(TAG, "user online status code:" + code);
    }

    /**
     * Drops the oldest queued tasks when the queue is nearly full, then retries the rejected task.
     */
    public static class MyRejectedExecutionHandler implements RejectedExecutionHandler {
        /**
         * Called only when the 4000-slot queue is full. It drops the oldest queued tasks, at most
         * 100 per call, while more than 3500 remain, so a full queue falls to 3900. Above 3000 it
         * then requests a garbage collection, and the resubmit fits because the queue is below
         * capacity. A pool that is already shut down drops the task.
         */
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            if (null != executor && !executor.isShutdown()) {
                for (int i = 0; i < 100; i++) {
                    if (executor.getQueue().size() > 3500) {
                        executor.getQueue().poll();
                    } else
                        break;
                }
                if (executor.getQueue().size() > 3000)
                    System.gc();
                executor.execute(runnable);
            }
        }
    }

    /**
     * This and postDelayedMessage forward to the instance senders, so they also do nothing once
     * onDestroy has nulled the handler.
     */
    public static void postMessage(PushMessageService service, int what, int code) {
        service.sendMessage(what, code);
    }

    public static void postDelayedMessage(PushMessageService service, int what, int code, long delayMillis) {
        service.sendMessageDelayed(what, code, delayMillis);
    }

}
