// Stand-in for CyberLink UPnP (org.cybergarage.upnp.Device): a device read from its description; getUDN() is its UDN and
// getService(type) its service of that type, getFriendlyName() its friendly name.
package org.cybergarage.upnp;

import java.util.List;

public class Device {
    public final String udn, friendlyName, location;
    final List<Service> services;

    Device(String udn, String friendlyName, String location, List<Service> services) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.location = location;
        this.services = services;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.serviceType.equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
