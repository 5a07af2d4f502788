// Stand-in for CyberLink UPnP (org.cybergarage.upnp.device.DeviceChangeListener): deviceRemoved(..) a device left,
// deviceAdded(..) a device was found.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceRemoved(Device device);

    void deviceAdded(Device device);
}
