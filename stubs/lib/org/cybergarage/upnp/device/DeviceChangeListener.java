// Stand-in for CyberLink UPnP (org.cybergarage.upnp.device.DeviceChangeListener): a(..) a device left, b(..) a device
// was found, as the app implements them.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void a(Device device);

    void b(Device device);
}
