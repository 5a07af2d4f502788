// Stand-in for CyberLink UPnP (org.cybergarage.upnp.ControlPoint): a UPnP control point limited to this machine. A search
// sends an SSDP M-SEARCH to the loopback address, reads each answering device's description (only from loopback hosts) and
// reports new devices; subscriptions use GENA SUBSCRIBE/UNSUBSCRIBE with a loopback callback server that passes each
// NOTIFY's properties to the event listeners.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class ControlPoint {
    private final List<DeviceChangeListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final List<Service> subscribed = new CopyOnWriteArrayList<>();
    private volatile ServerSocket eventServer;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public boolean start() {
        try {
            ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            eventServer = server;
            new Thread(() -> serveEvents(server), "upnp-events").start();
        } catch (Exception e) {
            return false;
        }
        search();
        return true;
    }

    public void stop() {
        for (Service service : subscribed) {
            unsubscribe(service);
        }
        ServerSocket server = eventServer;
        eventServer = null;
        try {
            if (server != null) server.close();
        } catch (Exception ignored) {
        }
        List<Device> gone;
        synchronized (devices) {
            gone = new ArrayList<>(devices.values());
            devices.clear();
        }
        for (Device device : gone) {
            for (DeviceChangeListener l : deviceListeners) l.deviceRemoved(device);
        }
    }

    public void search() {
        if (eventServer == null) {
            return;
        }
        new Thread(this::sendSearch, "upnp-search").start();
    }

    private void sendSearch() {
        // The search target is fixed to MediaRenderer devices with MX 1, and only answers that
        // arrive within the 1.5 second timeout are read, whereas CyberLink's search() without
        // arguments looks for root devices.
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n";
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            byte[] out = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), 1900));
            socket.setSoTimeout(1500);
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String location = headers(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII)).get("location");
                if (location != null && isLoopback(location)) {
                    addDevice(location);
                }
            }
        } catch (SocketTimeoutException done) {
            // no more answers
        } catch (Exception ignored) {
        }
    }

    private void addDevice(String location) {
        try (InputStream in = new URL(location).openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Element device = (Element) root.getElementsByTagName("device").item(0);
            String udn = text(device, "UDN");
            List<Service> services = new ArrayList<>();
            NodeList list = device.getElementsByTagName("service");
            for (int i = 0; i < list.getLength(); i++) {
                Element s = (Element) list.item(i);
                services.add(new Service(text(s, "serviceType"), new URL(new URL(location), text(s, "controlURL")).toString(),
                        new URL(new URL(location), text(s, "eventSubURL")).toString()));
            }
            Device found = new Device(udn, text(device, "friendlyName"), location, services);
            synchronized (devices) {
                if (udn.isEmpty() || devices.containsKey(udn)) return;
                devices.put(udn, found);
            }
            for (DeviceChangeListener l : deviceListeners) l.deviceAdded(found);
        } catch (Exception ignored) {
        }
    }

    public boolean subscribe(Service service) {
        Map<String, String> reply = request("SUBSCRIBE", service.eventSubURL, "CALLBACK: <http://127.0.0.1:"
                + (eventServer == null ? 0 : eventServer.getLocalPort()) + "/evt>\r\nNT: upnp:event\r\nTIMEOUT: Second-1800\r\n");
        if (reply == null || reply.get("sid") == null) {
            return false;
        }
        service.sid = reply.get("sid");
        subscribed.add(service);
        return true;
    }

    public boolean unsubscribe(Service service) {
        if (service.sid == null) {
            return false;
        }
        Map<String, String> reply = request("UNSUBSCRIBE", service.eventSubURL, "SID: " + service.sid + "\r\n");
        subscribed.remove(service);
        service.sid = null;
        return reply != null;
    }

    /** Sends one request without a body to a loopback url; returns the reply's headers, or null. */
    private static Map<String, String> request(String method, String url, String extraHeaders) {
        if (url == null || !isLoopback(url)) {
            return null;
        }
        try {
            URL u = new URL(url);
            try (Socket socket = new Socket(u.getHost(), u.getPort() > 0 ? u.getPort() : 80)) {
                socket.setSoTimeout(3000);
                OutputStream out = socket.getOutputStream();
                out.write((method + " " + u.getFile() + " HTTP/1.1\r\nHOST: " + u.getHost() + ":" + u.getPort() + "\r\n"
                        + extraHeaders + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                StringBuilder head = new StringBuilder();
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) head.append(line).append("\r\n");
                return head.toString().contains(" 200 ") ? headers(head.toString()) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void serveEvents(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(3000);
                InputStream in = socket.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int c = in.read();
                    if (c < 0) break;
                    head.append((char) c);
                }
                Map<String, String> h = headers(head.toString());
                byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0").trim())];
                for (int read = 0, n; read < body.length && (n = in.read(body, read, body.length - read)) > 0; ) read += n;
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                notifyProperties(h.get("sid"), Long.parseLong(h.getOrDefault("seq", "0").trim()), body);
            } catch (Exception ignored) {
            }
        }
    }

    private void notifyProperties(String sid, long seq, byte[] body) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        NodeList properties = root.getChildNodes();
        for (int i = 0; i < properties.getLength(); i++) {
            for (Node v = properties.item(i).getFirstChild(); v != null; v = v.getNextSibling()) {
                if (v.getNodeType() == Node.ELEMENT_NODE) {
                    for (EventListener l : eventListeners) l.eventNotifyReceived(sid, seq, v.getNodeName(), v.getTextContent());
                }
            }
        }
    }

    private static Map<String, String> headers(String message) {
        Map<String, String> map = new HashMap<>();
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) map.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return map;
    }

    private static boolean isLoopback(String url) {
        try {
            return InetAddress.getByName(new URL(url).getHost()).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }
}
