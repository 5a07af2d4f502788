/*
 * Pairs a UPnP Device from the CyberGarage library with an integer connection state, both as
 * public fields; the device comes from the one-argument constructor and the state from
 * setConnectState.
 */
package com.core.lib.common.cast.util;

import org.cybergarage.upnp.Device;

public class CastDevice {

    public Device device;

    public int connectState;

    /**
     * connectState stays 0 until setConnectState is called; neither constructor sets it.
     */
    public CastDevice() {
    }

    public CastDevice(Device device) {
        this.device = device;
    }

    public int getConnectState() {
        return connectState;
    }

    public Device getDevice() {
        return device;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }
}
