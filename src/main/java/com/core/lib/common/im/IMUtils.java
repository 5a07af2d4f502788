/*
 * Single entry point for the chat-room client. init stores the type and, only for
 * ThirdImClient.typeRy, binds and initialises the RongCloud client. enterChatRoom, exitChatRoom
 * and sendMessage then log and forward to that client. init must run first with typeRy. Otherwise
 * imClient stays null and the forwarding methods throw NullPointerException.
 */
package com.core.lib.common.im;

import android.content.Context;

import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.common.im.ry.RyImClient;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;

public class IMUtils {

    public static IMUtils instance;
    public static int imTypeCode;
    public ThirdImClient imClient;
    public int imType;

    private IMUtils() {
    }

    /**
     * Creates the single instance lazily and takes the lock only while it is still null.
     */
    public static IMUtils getInstance() {
        if (instance == null) {
            synchronized (IMUtils.class) {
                if (instance == null) {
                    instance = new IMUtils();
                }
            }
        }
        return instance;
    }

    public ThirdImClient getImClient() {
        return imClient;
    }

    public int getImType() {
        return imType;
    }

    /**
     * Any other type leaves imClient unchanged, even though imType is updated.
     */
    public void init(int imType, Context context) {
        this.imType = imType;
        if (imType == ThirdImClient.typeRy) {
            imClient = RyImClient.getInstance();
            imClient.init(context);
        }
    }

    public void enterChatRoom(String roomId, int imType, ICallback callback) {
        Logan.warnT1WithTag("聊天室/enter", "融云/callback");
        imClient.enterChatRoom(roomId, imType, callback);
    }

    public void exitChatRoom(String roomId, ICallback callback) {
        imClient.exitChatRoom(roomId, callback);
    }

    /**
     * Logs the outgoing content before the client sends it. Delivery is reported through the
     * callback.
     */
    public void sendMessage(String roomId, String content, ISendCallback callback) {
        Logan.warnT1WithTag("聊天室/send", "融云/callback//content=" + DefaultV.defaultString(content));
        imClient.sendMessage(roomId, content, callback);
    }
}
