/*
 * Single holder of the NIM push client used for match and room pushes. init records a room id and
 * binds NimClient. The room-id getters read the client's GetPushRoomId and return 0 when there is
 * no client. resetRoom clears and unsubscribes the current room, then makes sure PushParsers is
 * registered as a listener. Detail-screen listeners learn of joins and leaves through
 * notifyDetailJoin. Anchor, domain and match callbacks go straight to the NMessageReceive
 * singleton.
 */
package com.core.lib.common.im;

import android.content.Context;

import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.core.lib.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.core.lib.common.im.nim.NMessageReceive;
import com.core.lib.common.im.nim.NimClient;
import com.core.lib.common.im.parser.PushParsers;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
    public static PushUtils instance;
    public static int typeCode;
    /**
     * Starts true. getCurrentRoomId and resetRoom read it.
     */
    public boolean enabled = true;
    public long roomId;
    public ThirdImClient imClient;

    /**
     * Plain ArrayLists with no locking. ListRoomJoinListener declares no methods, so this list
     * only collects registrations.
     */
    public List<ListRoomJoinListener> listRoomListeners = new ArrayList<>();
    public List<DetailRoomJoinListener> detailRoomListeners = new ArrayList<>();

    private PushUtils() {
    }

    public static PushUtils getInstance() {
        if (instance == null) {
            synchronized (PushUtils.class) {
                if (instance == null) {
                    instance = new PushUtils();

                }
            }
        }
        return instance;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getChatRoomId() {
        if (imClient != null) {
            return imClient.getPushRoomIds().getChatRoomId();
        }
        return 0L;
    }


    public long getPushRoomId() {
        if (imClient != null) {
            return imClient.getPushRoomIds().getPushRoomId();
        }
        return 0L;
    }

    public long getCurrentRoomId() {
        if (imClient != null && isEnabled()) {
            return imClient.getPushRoomIds().getUserRoomId();
        }
        return 0L;
    }

    public ThirdImClient getImClient() {
        return imClient;
    }

    /**
     * The enabled argument only chooses which startup call runs; it does not change the enabled
     * field. NimClient is bound in both cases.
     */
    public void init(long roomId, Context context, boolean enabled) {
        imClient = NimClient.getInstance();
        this.roomId = roomId;
        if (enabled) {
            NimClient.getInstance().initSdk(context);
        } else {
            imClient.init(context);
        }
    }

    /**
     * When enabled, the stored room id is replaced by the client's push room id only if that id is
     * positive. For example, a push room id of 0 keeps the old value. registerDefaultListeners
     * runs even when there is no client.
     */
    public void resetRoom() {
        if (isEnabled() && imClient != null) {
            GetPushRoomId ids = imClient.getPushRoomIds();
            if (ids != null && ids.getPushRoomId() > 0L) {
                roomId = ids.getPushRoomId();
            }
        }
        if (imClient != null) {
            // 清房间
            NMessageReceive.getInstance().clearRoom(roomId);
            // The callback ignores both outcomes, so a failed unsubscribe goes unnoticed.
            imClient.unsubscribeRoom(String.valueOf(roomId), new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(int errorCode) {

                }
            });
        }
        registerDefaultListeners();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enterRoom(String roomId, ICallback callback) {
        if (imClient != null) {
            // Always passes 0 as the enter-times argument.
            imClient.enterChatRoom(roomId, 0, callback);
        }
    }

    public void exitRoom(String roomId, ICallback callback) {
        if (imClient != null) {
            imClient.exitChatRoom(roomId, callback);
        }
    }

    public boolean isConnected() {
        return imClient != null && imClient.isConnected();
    }

    /** Joins the push room named by a match's tag. */
    public void subscribe(String tag, ICallback callback) {
        enterRoom(tag, callback);
    }

    public void unsubscribe(String tag, ICallback callback) {
        exitRoom(tag, callback);
    }

    /** Starts or stops parsing the pushes of one match for its detail screen. */
    public void updateMatchSubscribe(int tagId, int matchId, int sportId, boolean subscribe) {
        notifyDetailJoin(sportId, matchId, sportId, subscribe);
    }

    public void addDetailListener(DetailRoomJoinListener detailRoomJoinListener) {
        if (detailRoomJoinListener != null) {
            detailRoomListeners.add(detailRoomJoinListener);
        }
    }

    public void addListListener(ListRoomJoinListener listRoomJoinListener) {
        if (listRoomJoinListener != null) {
            listRoomListeners.add(listRoomJoinListener);
        }
    }

    /**
     * PushParsers is a singleton, so the contains checks stop repeated resetRoom calls from adding
     * it twice.
     */
    public final void registerDefaultListeners() {
        if (!detailRoomListeners.contains(PushParsers.getInstance())) {
            addDetailListener(PushParsers.getInstance());
        }
        if (!listRoomListeners.contains(PushParsers.getInstance())) {
            addListListener(PushParsers.getInstance());
        }
    }

    /**
     * The callback goes to the NMessageReceive singleton, not to a list kept here.
     */
    public void addAnchorListener(IReceiveAnchorInfoMessageCallBack callback) {
        NMessageReceive.getInstance().setAnchorInfoCallBack(callback);
    }

    public void addDomainListener(IReceiveDomainUpdateMessageCallBack callBack) {
        NMessageReceive.getInstance().setDomainUpdateCallBack(callBack);

    }

    public void addMatchListener(IReceiveMatchMessageCallBack callBack) {
        NMessageReceive.getInstance().setMatchCallBack(callBack);

    }

    /**
     * Null entries are skipped. A listener must not register from inside onRoomJoined, because
     * modifying an ArrayList during this for-each loop throws ConcurrentModificationException.
     */
    public void notifyDetailJoin(int sportId, int matchId, int dataLevel, boolean isJoin) {
        if (detailRoomListeners != null) {
            for (DetailRoomJoinListener detailRoomJoinListener : detailRoomListeners) {
                if (detailRoomJoinListener != null) {
                    detailRoomJoinListener.onRoomJoined(sportId, matchId, dataLevel, isJoin);
                }
            }
        }
    }

    public interface ListRoomJoinListener {
    }

    public interface DetailRoomJoinListener {

        void onRoomJoined(int sportId, int matchId, int dataLevel, boolean isJoin);
    }


}
