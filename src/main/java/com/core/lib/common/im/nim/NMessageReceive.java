/*
 * Fans out NIM chat-room messages to three optional listeners through one shared observer. Each
 * setter registers that observer with ChatRoomServiceObserver and then stores its listener. The
 * observer is built once in the private constructor and reads the listener fields on every event,
 * so a null listener is skipped. The match listener sees every message, while the anchor-info and
 * domain-update listeners only see messages whose session id equals the PushUtils current room id
 * or chat room id as a string.
 */
package com.core.lib.common.im.nim;

import com.core.lib.common.im.PushUtils;
import com.core.lib.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class NMessageReceive {

    public static volatile NMessageReceive instance;
    /**
     * Created once per singleton, so every setter registers this same observer instance.
     */
    public Observer<List<ChatRoomMessage>> chatRoomObserver;

    public IReceiveMatchMessageCallBack matchCallBack;
    public IReceiveAnchorInfoMessageCallBack anchorInfoCallBack;
    public IReceiveDomainUpdateMessageCallBack domainUpdateCallBack;

    private NMessageReceive() {
        chatRoomObserver = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {

                // Null or empty batches are ignored, and null entries inside a batch are skipped.
                if (messages != null && messages.size() > 0) {
                    for (IMMessage message : messages) {
                        // Each message is offered to all three listeners independently. The room
                        // checks below compare String.valueOf of the PushUtils ids with the
                        // session id, so an id of 123 matches session "123", and one message can
                        // pass both checks.
                        if (message != null) {
                            if (matchCallBack != null) {
                                matchCallBack.onMatchReceived(message.getUuid(),message.getContent());
                            }

                            // 锚点信息消息
                            if (String.valueOf(PushUtils.getInstance().getCurrentRoomId()).equals(message.getSessionId())) {
                                if (anchorInfoCallBack != null) {
                                    anchorInfoCallBack.onAnchorInfoReceived(message.getSessionId(),message.getContent());
                                }
                            }
                            // 域名更新消息
                            if (String.valueOf(PushUtils.getInstance().getChatRoomId()).equals(message.getSessionId())) {
                                if (domainUpdateCallBack != null) {
                                    domainUpdateCallBack.onDomainUpdated( message.getSessionId(),message.getContent());
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking over the volatile field keeps a single observer shared by all
     * setters.
     */
    public static NMessageReceive getInstance() {
        if (NMessageReceive.instance == null) {
            synchronized (NMessageReceive.class) {
                if (NMessageReceive.instance == null) {
                    NMessageReceive.instance = new NMessageReceive();
                }
            }
        }
        return instance;
    }

    public void clearRoom(long roomId) {

    }

    /**
     * On each call the observer is registered before the field is assigned, and the same observer
     * object is passed every time.
     */
    public void setAnchorInfoCallBack(IReceiveAnchorInfoMessageCallBack anchorInfoCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);
        this.anchorInfoCallBack = anchorInfoCallBack;
    }

    public void setDomainUpdateCallBack(IReceiveDomainUpdateMessageCallBack domainUpdateCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);
        this.domainUpdateCallBack = domainUpdateCallBack;
    }

    public void setMatchCallBack(IReceiveMatchMessageCallBack matchCallBack) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);
        this.matchCallBack = matchCallBack;
    }
}
