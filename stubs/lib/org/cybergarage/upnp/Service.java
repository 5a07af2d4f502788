// Stand-in for CyberLink UPnP (org.cybergarage.upnp.Service): one service of a device, with its absolute urls and the id of
// the current event subscription.
package org.cybergarage.upnp;

public class Service {
    public final String serviceType, controlURL, eventSubURL;
    String sid;

    Service(String serviceType, String controlURL, String eventSubURL) {
        this.serviceType = serviceType;
        this.controlURL = controlURL;
        this.eventSubURL = eventSubURL;
    }
}
