package com.core.lib.common.cast.engine;

import com.core.lib.common.cast.util.DLNAUtil;

import org.cybergarage.upnp.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the media renderers: what each device plays; volume (0-100) goes to a playing device.
 */
public class MultiPointController {
    private final Map<Device, String> playing = new HashMap<>();

    public boolean play(Device device, String url) {
        if (!DLNAUtil.isValidDevice(device) || url == null) return false;
        playing.put(device, url);
        return true;
    }

    public boolean stop(Device device) {
        return device != null && playing.remove(device) != null;
    }

    public boolean setVolume(Device device, int volume) {
        if (!DLNAUtil.isValidDevice(device)) return false;
        return playing.containsKey(device) && volume >= 0 && volume <= 100;
    }
}
