/*
 * Abstract base for IM SDK clients, such as the RongCloud client chosen by IMUtils and NimClient
 * used by PushUtils. Subclasses implement login, rooms, messaging and connection state. The base
 * stores credentials in SpUtil under keys ending in getImType, so each client type keeps separate
 * values. It also holds the static room enter-time map that IMChatMsgHandler.isHistoryMessage
 * reads.
 */
package com.core.lib.common.im;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.IChatRoomOnlineStatus;
import com.core.lib.common.im.iminterface.IIMUserOnlineStatus;
import com.core.lib.common.im.iminterface.ILoginCallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ThirdImClient {
    /**
     * Type codes compared by IMUtils.init. They are mutable statics, so changing them changes
     * which type selects RongCloud.
     */
    public static int typeRy = 2;
    public static int typeNim = 3;

    public static int typeDefault;

    /**
     * Shared by all client instances and not synchronized. A room with no entry treats no message
     * as history.
     */
    public static Map<String, Long> roomEnterTimes = new HashMap<>(); // 房间id -> 进房时间
    public GetPushRoomId roomIds;

    abstract public void login(String accId, String token, ILoginCallback callback);

    abstract public void logout();

    abstract public void registerRoomStatus(String roomId, IChatRoomOnlineStatus listener);

    abstract public void sendMessage(String roomId, String json, ISendCallback callback);

    abstract public GetPushRoomId getPushRoomIds();

    abstract public void enterChatRoom(String chatRoomId, int myEnterTimes, ICallback callback);

    abstract public void setUserOnlineListener(IIMUserOnlineStatus listener);

    abstract public void unsubscribeRoom(String roomId, ICallback callback);

    abstract public void exitChatRoom(String roomId, ICallback callback);

    abstract public String getClientName();

    abstract public int getImType();

    /**
     * Subclasses that override init must call super, or roomIds stays unset.
     */
    @CallSuper
    public void init(Context context) {
        this.roomIds = getPushRoomIds();
    }

    public void clearToken() {
        try {
            UserInfo user = LoginManager.getUserInfo();
            if (user != null) {
                // Parts are joined with no separator. For example, uid 42 and type 2 give
                // "u_token_422".
                SpUtil.remove("u_token_" + user.getUid() + getImType());
            }
            // Only tokens are removed. The stored u_id and device_id values stay.
            SpUtil.remove("device_token_" + getImType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Guests store under device keys and logged-in users under uid-scoped keys. A later login does
     * not move guest values.
     */
    public void saveLoginInfo(String accId, String token) {
        try {
            UserInfo user = LoginManager.getUserInfo();
            if (user == null) {
                SpUtil.putString("device_id_" + getImType(), accId);
                SpUtil.putString("device_token_" + getImType(), token);
            } else {
                SpUtil.putString("u_id_" + user.getUid() + getImType(), accId);
                SpUtil.putString("u_token_" + user.getUid() + getImType(), token);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Always writes device keys, whether or not a user is logged in.
     */
    public void saveDeviceInfo(String accId, String token) {
        try {
            SpUtil.putString("device_id_" + getImType(), accId);
            SpUtil.putString("device_token_" + getImType(), token);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public String getDeviceId() {
        try {
            // Returns whatever SpUtil returns. "" comes back only when SpUtil throws.
            return SpUtil.getString("device_id_" + getImType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public String getDeviceToken() {
        try {
            return SpUtil.getString("device_token_" + getImType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    abstract public boolean isConnected();
}
