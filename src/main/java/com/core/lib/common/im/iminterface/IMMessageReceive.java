/*
 * A lazily created singleton that connects chat-message receiving to the IM backend.
 * registerReceive initialises RyMessageReceive only when IMUtils reports the Ry IM type, while
 * setChatMessageCallBack always hands the callback to RyMessageReceive.
 */
package com.core.lib.common.im.iminterface;

import android.content.Context;

import com.core.lib.common.im.IMUtils;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.im.ry.RyMessageReceive;

public class IMMessageReceive {
    public static IMMessageReceive instance;

    private IMMessageReceive() {

    }

    public static IMMessageReceive getInstance() {
        if (IMMessageReceive.instance == null) {
            synchronized (IMMessageReceive.class) {
                if (IMMessageReceive.instance == null) {
                    IMMessageReceive.instance = new IMMessageReceive();
                }
            }
        }
        return instance;
    }

    public void registerReceive(Context context){
        int imType = IMUtils.getInstance().getImType();
        if (imType== ThirdImClient.typeRy){
            // Passes 0L and the context; for any other IM type nothing is initialised here.
            RyMessageReceive.getInstance().init(0L,context);
        }
    }

    public void setChatMessageCallBack(IReceiveChatMessageCallBack callBack){
        RyMessageReceive.getInstance().setCallback(callBack);
    }


}
