package com.core.lib.common.cast.util;

import org.cybergarage.upnp.Device;

public class CastDevice {

    public Device device;

    public int deviceId;

    /**
     * deviceId stays 0 until setDeviceId is called; neither constructor sets it.
     */
    public CastDevice() {
    }

    public CastDevice(Device device) {
        this.device = device;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
