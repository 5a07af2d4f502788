// Stand-in for CyberLink UPnP (org.cybergarage.upnp.Device): a device read from its description; Z() is its UDN and R(type)
// its service of that type, B() its friendly name, as the app calls them.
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

    public String Z() {
        return udn;
    }

    public String B() {
        return friendlyName;
    }

    public Service R(String serviceType) {
        for (Service service : services) {
            if (service.serviceType.equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
