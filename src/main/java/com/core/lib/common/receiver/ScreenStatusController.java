/*
 * Wraps a broadcast receiver that turns screen-on, screen-off and user-present broadcasts into
 * calls on a ScreenStatusListener. The constructor builds the receiver and a filter for those
 * three actions. register and unregister attach and detach it on the stored context. The listener
 * can be set or replaced at any time, because the receiver reads the field each time a broadcast
 * arrives.
 */
package com.core.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStatusController {

    public BroadcastReceiver receiver;
    public Context context;
    public IntentFilter intentFilter = null;
    public ScreenStatusListener listener = null;

    public ScreenStatusController(Context context){
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // A null listener turns every broadcast into a no-op rather than an error.
                    if (listener != null){
                        listener.onScreenOn();
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    if (listener != null){
                        listener.onScreenOff();
                    }
                } else if(Intent.ACTION_USER_PRESENT.equals(action)){
                    if (listener != null){
                        listener.userPresent();
                    }
                }
            }
        };
        this.context = context;
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        this.intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    public void register(){
        try {
            if (context != null){
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling this without a prior register makes the platform throw, which is caught and printed.
     * A null context skips both register and unregister.
     */
    public void unregister(){

        if (context != null){
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
