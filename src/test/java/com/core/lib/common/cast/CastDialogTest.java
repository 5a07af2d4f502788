/*
 * Builds a media renderer on the loopback address and casts a live room to it. startRenderer runs
 * an HttpServer that serves the device description and records each SOAP action and the SUBSCRIBE
 * callback URL. A daemon thread answers SSDP searches on UDP port 1900 with that description's
 * location. The server thread writes actions and callback while the test thread reads them, which
 * is why they are a CopyOnWriteArrayList and a volatile field. The first test drives discovery,
 * play, volume and a STOPPED event. The second checks that a closed device list leaves no connect
 * listener registered with DlnaManager.
 */
package com.core.lib.common.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.cast.engine.DeviceListDialog;
import com.core.lib.common.cast.engine.DlnaManager;
import com.core.lib.common.cast.engine.DlnaService;
import com.cydetra.lib_common.R;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveOverlayTest;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: casting the live room to a DLNA renderer — the device list, play on a device, volume. */
@RunWith(RobolectricTestRunner.class)
public class CastDialogTest {
    /** The SOAP actions a media renderer on this machine received, as "Action body". */
    final List<String> actions = new CopyOnWriteArrayList<>();
    /** Where the app asked the renderer to send its events. */
    volatile String callback;

    /** A media renderer on the loopback address: answers SSDP searches, serves its description, takes actions. */
    void startRenderer(String name) throws Exception {
        // Port 0 lets the system pick a free port; the real port is read from http.getAddress()
        // when the SSDP reply is built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String services = "";
        // Two services are declared, each with its control URL at /Name and its event URL at
        // /Name/evt; the single "/" context answers all of them.
        for (String s : new String[]{"AVTransport", "RenderingControl"}) {
            services += "<service><serviceType>urn:schemas-upnp-org:service:" + s + ":1</serviceType><controlURL>/" + s
                    + "</controlURL><eventSubURL>/" + s + "/evt</eventSubURL></service>";
        }
        byte[] desc = ("<?xml version=\"1.0\"?><root><device><friendlyName>" + name + "</friendlyName><UDN>uuid:tv-1</UDN><serviceList>"
                + services + "</serviceList></device></root>").getBytes(StandardCharsets.UTF_8);
        // The "/" context matches every path, so this one handler answers description GETs, SOAP
        // POSTs and SUBSCRIBE requests alike.
        http.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("POST")) {
                // The regex removes everything up to '#' and all quotes, so a header such as
                // "urn:schemas-upnp-org:service:AVTransport:1#Play" leaves just Play. That name is
                // then stored followed by a space and the XML body.
                actions.add(ex.getRequestHeaders().getFirst("SOAPACTION").replaceAll(".*#|\"", "") + " " + new String(body, StandardCharsets.UTF_8));
            }
            if (ex.getRequestMethod().equals("SUBSCRIBE")) {
                // CALLBACK comes wrapped in angle brackets; they are removed so the URL can be
                // opened later to deliver a NOTIFY.
                callback = ex.getRequestHeaders().getFirst("CALLBACK").replaceAll("[<>]", "");
                // The NOTIFY sent later repeats this SID, so the app can tie the event to its own
                // subscription.
                ex.getResponseHeaders().add("SID", "uuid:sub-1");
            }
            // Only /desc.xml gets a body. A length of -1 tells HttpServer that the response has no
            // body at all.
            byte[] out = ex.getRequestURI().getPath().equals("/desc.xml") ? desc : new byte[0];
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        // Binding 1900 on loopback throws if that port is already taken, which fails the test
        // before the room opens.
        DatagramSocket ssdp = new DatagramSocket(1900, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            byte[] buffer = new byte[2048];
            // Every datagram received, whatever it asks, gets the same unicast reply naming a
            // MediaRenderer; any exception ends the loop.
            while (true) {
                try {
                    DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                    ssdp.receive(p);
                    byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nLOCATION: http://127.0.0.1:"
                            + http.getAddress().getPort() + "/desc.xml\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    ssdp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        // As a daemon thread it does not keep the JVM alive after the tests, even though its
        // socket is never closed.
        answer.setDaemon(true);
        answer.start();
    }

    @Test
    public void liveRoomCastsToTheRendererAndSetsItsVolume() throws Exception {
        startRenderer("客厅电视");
        PCLiveActivity room = LiveRoomTest.open("3001");
        Screen.idle(1000);
        // A height above zero shows that the cast button was actually laid out, not merely
        // created.
        assertTrue(room.anchorTitleView.getShareSreenView().getHeight() > 0); // the player's cast button shows
        room.anchorTitleView.getShareSreenView().performClick();
        Screen.idle(100);
        DeviceListDialog dialog = LiveOverlayTest.prompt(room, DeviceListDialog.class);
        // Robolectric only records started services, so the intent the dialog sent is used to
        // create DlnaService by hand and call startCommand with flags 0 and startId 1.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the dialog's search starts the service
        Robolectric.buildService(DlnaService.class, search).create().startCommand(0, 1);

        RecyclerView list = dialog.deviceRecyclerView;
        Screen.await(() -> list.findViewHolderForAdapterPosition(0));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name);
        assertEquals("客厅电视", name.getText().toString());

        Screen.idle(2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The supplier returns null until device 0 reports connect state 2, and await keeps
        // polling until then.
        Screen.await(() -> dialog.devices.get(0).getConnectState() == 2 ? true : null);
        // The actions are checked in order: the media URI, pointing at /live/3001, must be set
        // before Play.
        assertTrue(actions.get(0).startsWith("SetAVTransportURI") && actions.get(0).contains("/live/3001"));
        assertTrue(actions.get(1).startsWith("Play"));
        Screen.idle(100);
        assertTrue(room.anchorTitleView.getShareSreenView().isSelected());

        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The stream volume is set to 7 first, so the app's handler of the volume broadcast has a
        // new value to forward as SetVolume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        // The whole list is searched because other actions may arrive before or after the
        // SetVolume.
        Screen.await(() -> actions.stream().filter(a -> a.startsWith("SetVolume") && a.contains("<DesiredVolume>7</DesiredVolume>")).findFirst().orElse(null));

        // the renderer reports that playback stopped (its remote was used): the room's cast button is released
        String event = "<e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>&lt;Event&gt;&lt;InstanceID val=\"0\"&gt;"
                + "&lt;TransportState val=\"STOPPED\"/&gt;&lt;/InstanceID&gt;&lt;/Event&gt;</LastChange></e:property></e:propertyset>";
        URL to = new URL(callback);
        try (Socket socket = new Socket(to.getHost(), to.getPort())) {
            // The request is written over a raw socket because HttpURLConnection rejects
            // non-standard methods such as NOTIFY. Content-Length uses the char count, which
            // equals the byte count here because the event text is all ASCII.
            socket.getOutputStream().write(("NOTIFY " + to.getPath() + " HTTP/1.1\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: uuid:sub-1\r\nSEQ: 0\r\n"
                    + "Content-Length: " + event.length() + "\r\n\r\n" + event).getBytes(StandardCharsets.UTF_8));
            // Reading one byte blocks until the app answers, so the event has been handled before
            // the socket closes.
            socket.getInputStream().read();
        }
        Screen.await(() -> room.anchorTitleView.getShareSreenView().isSelected() ? null : true);
        // After the STOPPED event the device's connect state drops back to 0.
        assertEquals(0, dialog.devices.get(0).getConnectState());
    }

    @Test
    public void closedDeviceListHearsNoMoreConnectStates() {
        PCLiveActivity room = LiveRoomTest.open("3001");
        Screen.idle(1000);
        room.anchorTitleView.getShareSreenView().performClick();
        Screen.idle(100);
        DeviceListDialog dialog = LiveOverlayTest.prompt(room, DeviceListDialog.class);
        // The dialog's root view stands for the area outside the device panel, so clicking it
        // closes the list.
        dialog.getRootView().performClick(); // a tap outside the device panel closes the list
        Screen.idle(100);
        // Each registered entry is unwrapped with get(); none may still hold the closed dialog's
        // connectListener.
        assertFalse(DlnaManager.getInstance().connectListeners.stream().anyMatch(l -> l.get() == dialog.connectListener));
    }
}
