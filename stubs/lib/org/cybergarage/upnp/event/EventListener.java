// Stand-in for CyberLink UPnP (org.cybergarage.upnp.event.EventListener): eventNotifyReceived(subscription id, sequence, variable, value) is told
// of each state variable a subscribed service reports.
package org.cybergarage.upnp.event;

public interface EventListener {
    void eventNotifyReceived(String sid, long seq, String name, String value);
}
