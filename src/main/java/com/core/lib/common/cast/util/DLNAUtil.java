package com.core.lib.common.cast.util;

import org.cybergarage.upnp.Device;

/**
 * Which discovered UPnP devices can take a cast.
 */
public final class DLNAUtil {
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private DLNAUtil() {}

    /** A device can play media when it offers the AVTransport service. */
    public static boolean isValidDevice(Device device) {
        return device != null && device.getService(AV_TRANSPORT) != null;
    }
}
