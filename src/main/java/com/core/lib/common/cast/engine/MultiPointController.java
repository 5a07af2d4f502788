/*
 * Controls UPnP renderers by posting SOAP actions over HTTP: AVTransport for play and stop,
 * RenderingControl for volume. play sends SetAVTransportURI and then Play. Every method returns
 * false instead of throwing. The HTTP exchange blocks the calling thread. On the Android main
 * thread the network exception is caught, so the call just returns false.
 */
package com.core.lib.common.cast.engine;

import com.core.lib.common.cast.util.DLNAUtil;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Drives the media renderers with UPnP AV actions (SOAP): play a url, stop, set the volume (0-100).
 */
public class MultiPointController {
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public boolean play(Device device, String url) {
        if (!DLNAUtil.isValidDevice(device) || url == null) return false;
        Service avTransport = device.getService(DLNAUtil.AV_TRANSPORT);
        // & is escaped before < so that the & of the new "&lt;" is not escaped again; for example
        // "a?x=1&y=2" becomes "a?x=1&amp;y=2".
        String uri = url.replace("&", "&amp;").replace("<", "&lt;");
        // The && means Play is sent only when SetAVTransportURI got HTTP 200. Speed 1 is normal
        // playback.
        return invoke(avTransport, "SetAVTransportURI", "<CurrentURI>" + uri + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>")
                && invoke(avTransport, "Play", "<Speed>1</Speed>");
    }

    public boolean stop(Device device) {
        return DLNAUtil.isValidDevice(device) && invoke(device.getService(DLNAUtil.AV_TRANSPORT), "Stop", "");
    }

    public boolean setVolume(Device device, int volume) {
        // Only null is checked here, not isValidDevice, so a device without RenderingControl
        // reaches invoke with a null service and gets false.
        if (device == null || volume < 0 || volume > 100) return false;
        return invoke(device.getService(RENDERING_CONTROL), "SetVolume", "<Channel>Master</Channel><DesiredVolume>" + volume + "</DesiredVolume>");
    }

    /** Posts one action of the service's type to its control url; true on HTTP 200. */
    private static boolean invoke(Service service, String action, String args) {
        if (service == null) return false;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(service.controlURL).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            // The SOAPACTION header must read "serviceType#action" in quotes, for example
            // "urn:...:AVTransport:1#Play".
            c.setRequestProperty("SOAPACTION", "\"" + service.serviceType + "#" + action + "\"");
            try (OutputStream out = c.getOutputStream()) {
                // InstanceID is always 0, and args is placed as-is inside the action element after
                // it.
                out.write(("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\""
                        + service.serviceType + "\"><InstanceID>0</InstanceID>" + args + "</u:" + action + "></s:Body></s:Envelope>")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success; a SOAP fault, which comes back as 500, gives false.
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            // A bad control url, an I/O failure or a network-on-main-thread error all end here as
            // false.
            return false;
        }
    }
}
