/*
 * Callbacks for the screen turning on, turning off, and the user becoming present.
 */
package com.core.lib.common.receiver;

public interface ScreenStatusListener {
    void onScreenOn();
    void onScreenOff();
    void userPresent();
}
