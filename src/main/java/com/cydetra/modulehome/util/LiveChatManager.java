/*
 * Joins one IM chat room keyed by a session id, filters incoming chat events down to that room and
 * to supported message types, and sends outgoing messages as Gson JSON built from ChatMsgBody
 * fields. The constructor subscribes to three event-bus channels tied to the given lifecycle
 * owner. An IM login completion or a rejoin request calls enterChatRoom, and received messages are
 * passed on to the ReceiveCallback. enterCount rises by one on each successful entry and drives
 * the history count requested on entry as well as isInChatRoom and isFirstEnter. The enter and
 * receive callbacks are read when each event fires, so they may be set after construction.
 */
package com.cydetra.modulehome.util;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.im.ChatContent;
import com.core.lib.common.im.IMUtils;
import com.core.lib.common.im.MsgType;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.interfaces.SendMsgCallback;

import java.util.Date;

public class LiveChatManager {

    public interface ReceiveCallback {
        void onReceive(ChatMsgBody msgBody);
    }

    private LifecycleOwner lifecycleOwner;
    private String chatId;
    private ReceiveCallback receiveCallback;
    private long lastEnterTime;
    private int enterCount = 0;
    private ICallback enterCallback;

    /**
     * chatId is stored after DefaultV.defaultString, and the observers are registered here, so
     * events are delivered as soon as the owner's lifecycle allows LiveEventBus to do so.
     */
    public LiveChatManager(LifecycleOwner owner, String chatId) {
        lifecycleOwner = owner;
        this.chatId = DefaultV.defaultString(chatId);

        observeLiveEvents();
    }

    private void observeLiveEvents() {
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Only a login event whose type equals IMUtils.imTypeCode triggers entry, and
                // other IM types are ignored.
                if (type == IMUtils.imTypeCode) {
                    enterChatRoom();
                }
            }
        });
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(lifecycleOwner, new Observer<ChatMsgBody>() {
            @Override
            public void onChanged(ChatMsgBody chatMsgBody) {
                if ( chatMsgBody == null) return;

                // An empty chatId turns off the session filter so every message passes, and
                // otherwise the session id must match ignoring case.
                if (!TextUtils.isEmpty(chatId) && !chatId.equalsIgnoreCase(chatMsgBody.getSessionId()) ) return;
                // A null supported-type list lets every message type through.
                if (MsgType.getSupportedTypes() != null && !MsgType.getSupportedTypes().contains(chatMsgBody.getMsgType())) {
                    return;
                }

                if ( receiveCallback != null ) {
                    receiveCallback.onReceive(chatMsgBody);
                }
            }
        });
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                enterChatRoom();
            }
        });
    }

    public void enterChatRoom() {
        // The first attempt (enterCount 0) passes 50 and later attempts pass -1, so once one entry
        // has succeeded a rejoin event sends -1.
        int delCount = enterCount == 0 ? 50 : -1;
        Logan.warnT1WithTag("聊天室/enter", "开始进入聊天室/chatId=" + DefaultV.defaultString(chatId) + "defCount=" + delCount);
        IMUtils.getInstance().enterChatRoom(DefaultV.defaultString(chatId), delCount, new ICallback() {
            @Override
            public void onFailed(int code) {
                Logan.warnT1WithTag("聊天室/enter", "进入聊天室失败code=" + code);
                // Codes -4 and 30001 also post a null UserInfo on the relogin channel before the
                // caller's callback hears of the failure.
                if (code == -4 || code == 30001) {
                    LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).post(null);
                }
                if (enterCallback != null) {
                    enterCallback.onFailed(code);
                }
            }

            @Override
            public void onSuccess() {
                Logan.warnT1WithTag("聊天室/enter", "进入聊天室成功");
                lastEnterTime = new Date().getTime();
                lastEnterTime = ResourceConfigApi.getServerTimeOffset();
                // Only successes are counted, so isInChatRoom stays false after failed attempts,
                // and isFirstEnter is true after the first success and false after a second.
                enterCount++;
                if (enterCallback != null) {
                    enterCallback.onSuccess();
                }
            }
        });
    }

    public boolean isInChatRoom() {
        return enterCount > 0;
    }

    public boolean isFirstEnter() {
        return enterCount == 1;
    }

    /**
     * The exit result is only logged and enterCount is not reset, so isInChatRoom keeps returning
     * true after leaving.
     */
    public void leaveChatRoom() {
        Logan.warnT1WithTag("聊天室/leave", "开始离开聊天室chatId=" + DefaultV.defaultString(chatId));
        IMUtils.getInstance().exitChatRoom(DefaultV.defaultString(chatId), new ICallback() {
            @Override
            public void onFailed(int code) {
                Logan.warnT1WithTag("聊天室/leave", "开始离开聊天室失败code=" + code);
            }

            @Override
            public void onSuccess() {
                Logan.warnT1WithTag("聊天室/leave", "离开聊天室成功");
            }
        });
    }

    public void setEnterCallback(ICallback enterCallback) {
        this.enterCallback = enterCallback;
    }

    public void setReceiveCallback(ReceiveCallback callback) {
        receiveCallback = callback;
    }

    /**
     * A null msg returns without any callback. callback must be non-null, because onSending is
     * called on it unconditionally before the send starts.
     */
    public void sendMessage(final ChatMsgBody msg, final SendMsgCallback callback) {
        if (msg == null) {
            return;
        }
        final String jsonContent = buildChatContentJson(msg);

        callback.onSending(msg);
        Logan.warnT1WithTag("聊天室/send", "开始发送消息chatId=" + DefaultV.defaultString(chatId));
        IMUtils.getInstance().sendMessage(DefaultV.defaultString(chatId), jsonContent, new ISendCallback() {
            @Override
            public void onSendSuccess(long messageId, String userId, String msgUId, long timestamp) {
                Logan.warnT1WithTag("聊天室/send", "发送消息成功");

                // On success the same msg object is filled in with the server-assigned id, sender
                // and timestamp and handed back, so the caller sees the sent message updated in
                // place.
                msg.setId(messageId);
                msg.setUserId(userId);
                msg.setFromAccount(userId);
                msg.setMsgUid(msgUId);
                msg.setSendTime(timestamp);

                callback.onSendSuccess(msg);
            }

            @Override
            public void onSendFailed(int code) {
                Logan.warnT1WithTag("聊天室/send", "发送消息失败code=" + code);
                callback.onSendError(msg, code, "发送消息失败");
            }
        });
    }

    /**
     * Copies the display fields of msg into a ChatContent. The nickname comes from msg only for
     * type 1 with a non-empty nickname, and otherwise from the logged-in user, or is empty when
     * nobody is logged in. For example, a type 2 message that carries a nickname still uses the
     * logged-in user's nickname.
     */
    private String buildChatContentJson(ChatMsgBody msg) {
        ChatContent msgContent = new ChatContent();
        msgContent.content = msg.getContent();
        msgContent.type = msg.getMsgType();
        if (msg.getMsgType() == 1 && !TextUtils.isEmpty(msg.getNickName())) {    //类型为1且带昵称时使用消息中的昵称
            msgContent.nickname = msg.getNickName();
        } else {
            UserInfo userInfo = LoginManager.getUserInfo();
            msgContent.nickname = userInfo != null ? DefaultV.defaultString(userInfo.getNickName()) : "";
        }

        msgContent.contentColor = msg.getContentColor();
        msgContent.nobleLevel = msg.getNobleLevel();
        msgContent.wealthLevel = msg.getWealthLevel();
        msgContent.leftUrl = msg.getLeftUrl();
        msgContent.centerUrl = msg.getCenterUrl();
        msgContent.rightUrl = msg.getRightUrl();
        msgContent.colorBarrageBotColor = msg.getColorBarrageBotColor();
        msgContent.colorBarrageLogoUrl = msg.getColorBarrageLogoUrl();
        msgContent.headUrl = msg.getHeadUrl();
        msgContent.wealthImgUrl = msg.getWealthImgUrl();
        msgContent.mountUrl = msg.getMountUrl();
        msgContent.mountName = msg.getMountName();
        msgContent.identity = msg.getIdentity();
        msgContent.userId = msg.getUserId();
        msgContent.sign = msg.getSign();
        msgContent.pushTime = msg.getPushTime();
        msgContent.isLink = msg.getIsLink();
        msgContent.E = msg.getLinkUserId();
        msgContent.F = msg.getLinkNickName();

        return DefaultV.defaultString(new Gson().toJson(msgContent));
    }
}
