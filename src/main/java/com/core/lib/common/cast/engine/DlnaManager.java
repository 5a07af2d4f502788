/*
 * Coordinates DLNA casting through one shared instance: a UPnP ControlPoint discovers renderers,
 * and its add and remove callbacks keep the devices list current. A MultiPointController sends the
 * play, stop and volume commands. The public search, stopSearch, play, stop and setVolume calls
 * queue their work on SingleThreadPool, so network calls run off the caller's thread in the order
 * they were submitted. Listener callbacks are posted to the Handler instead. currentDevice,
 * connected and currentUrl are shared state, changed by playback, stopping, device removal and a
 * STOPPED event notification. Connect listeners get state 0 for a stop, failure or lost device,
 * and state 2 for a successful play.
 */
package com.core.lib.common.cast.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.core.lib.common.cast.util.DLNAUtil;
import com.core.lib.common.threadpool.SingleThreadPool;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;

public class DlnaManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    public static volatile DlnaManager instance;
    public ControlPoint controlPoint; //控制点
    public Device currentDevice;  //当前设备
    /**
     * References whose listener has been collected stay in the list and are skipped when
     * notifying.
     */
    public List<WeakReference<OnConnectListener>> connectListeners = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public OnSearchListener searchListener;
    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so the
     * first getInstance call must happen on a thread that has one; every callback then runs there.
     */
    public Handler handler = new Handler();
    /**
     * True once controlPoint.start() has succeeded; startSearch uses it to choose between a full
     * restart and a plain search.
     */
    public boolean searching = false;

    public MultiPointController multiPointController;
    public boolean connected = false;
    /**
     * Holds the title argument of the last successful play, which is what isCurrentUrl compares
     * against.
     */
    public String currentUrl;

    private DlnaManager(){
        controlPoint = new ControlPoint();

        controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceRemoved(Device d) {
                //d 移除
                removeDevice(d);
                Logan.info("0xDLNA/Remove", "UUID=" + d.getUDN());
            }

            @Override
            public void deviceAdded(Device d) {
                //d 增加
                addDevice(d);
                Logan.info("0xDLNA/add", "UUID=" + d.getUDN());
            }
        });
        // Any notification whose value contains val="STOPPED" marks the session disconnected and
        // reports state 0 for currentDevice; if there is no current device, notifyConnectListeners
        // drops the report.
        controlPoint.addEventListener(new EventListener() {
            @Override
            public void eventNotifyReceived(String s, long l, String s1, String value) {
                if (!TextUtils.isEmpty(value) && value.contains("val=\"STOPPED\"")) {
                    //状态关闭
                    Logan.info("0xDLNA/NotifyReceived", "s=" + DefaultV.defaultString(s) + "/s1=/value=" + DefaultV.defaultString(value));
                    connected = false;
                    notifyConnectListeners(currentDevice, 0);
                }
            }
        });
        multiPointController = new MultiPointController();
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static DlnaManager getInstance() {
        if (instance == null) {
            synchronized (DlnaManager.class) {
                if (instance == null) {
                    instance = new DlnaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Added and removed both raise the same onDeviceListChanged, so the listener is expected to
     * reread getDevices().
     */
    private void notifyDeviceAdded() {
        if (searchListener != null) {
            searchListener.onDeviceListChanged();
        }
    }

    private void notifyDeviceRemoved() {
        if (searchListener != null) {
            searchListener.onDeviceListChanged();
        }
    }

    /**
     * On the first call, while searching is false, the control point runs stop() then start(), and
     * searching takes start()'s result. Later calls only run search(). Exceptions are logged and swallowed,
     * so the pool thread keeps running.
     */
    private void startSearch() {
        try {
            if (controlPoint != null) {
                if (!searching) {
                    controlPoint.stop();
                    searching =  controlPoint.start();
                    Logan.info("0xDLNA/search0", "isStarted=" + searching);
                } else {
                    controlPoint.search();
                    Logan.info("0xDLNA/search0", "search()");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the pool thread and reads currentDevice at that moment, which may differ from when
     * setVolume was called.
     */
    private void applyVolume(int value) {
        multiPointController.setVolume(currentDevice, value);
    }

    private void playOnDevice(Device device, String url, String title) {
        //判断是否切换设备
        if (currentDevice != null && !DefaultV.defaultString(device.getUDN()).equals(currentDevice.getUDN())) {
            if (currentDevice != null) {
                Service service = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1");
                if (controlPoint != null && service != null) {
                    controlPoint.unsubscribe(service);
                }
            }
            stopDevice(currentDevice);
        }
        boolean result = multiPointController.play(device, url);
        Logan.info("0xDLNA/play", "result=" + result);
        if (result) {
            //直接播放
            if (device != null) {
                Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
                if (controlPoint != null && service != null) {
                    // Subscribing to the new device's AVTransport service is what lets its STOPPED
                    // notifications reach the event listener set up in the constructor.
                    controlPoint.subscribe(service);
                }
            }

            // Shared state changes only after a successful play; on failure the previous
            // currentDevice is kept and only connected is cleared.
            currentDevice = device;
            connected = true;
            currentUrl = title;
            notifyConnectListeners(device, 2);
        }else{
            connected = false;
            //通知连接失败
            notifyConnectListeners(device, 0);
        }
    }

    private void stopCurrentDevice() {
        stopDevice(currentDevice);
    }

    /**
     * Does nothing for null. Otherwise it clears connected and reports state 0 whether or not the
     * stop command succeeded.
     */
    public final void stopDevice(Device device) {
        if (device != null) {
            boolean result = multiPointController.stop(currentDevice);
            connected = false;
            notifyConnectListeners(device, 0);
            Logan.info("0xDLNA/stop", "result=" + result);
        }
    }

    private void stopSearchInternal() {
        try {
            if (controlPoint != null) {
                // Cleared before stopping, so the next startSearch does a full stop and start
                // rather than a bare search.
                searching = false;
                controlPoint.stop();
                Logan.info("0xDLNA/search0", "stopSearchDevice()");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one Runnable that walks the list when it runs, not when it is posted, so listeners
     * added in between are also called.
     */
    public final void notifyConnectListeners(final  Device device, final int event) {
        if (device == null) { //设备为NULL不通知
            return;
        }
        if (connectListeners != null && !connectListeners.isEmpty() && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<OnConnectListener> listener : connectListeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onConnectStateChanged(device, event);
                        }
                    }
                }
            });
        }
    }

    public void init() {

    }

    /**
     * Only clears the flag and queues stopSearch; currentDevice is kept and no stop command is
     * sent to it.
     */
    public void disconnect() {
        connected = false;
        stopSearch();
    }

    /**
     * Synchronized because device callbacks and callers can run on different threads. Devices
     * rejected by DLNAUtil are dropped. Duplicates are matched by getUDN() ignoring case, so a repeated
     * announcement changes nothing and fires no callback.
     */
    public final synchronized void addDevice(Device device) {
        if (DLNAUtil.isValidDevice(device) && devices != null) {
            int size = devices.size();
            for (int i = 0; i < size; i++) {
                String udn = devices.get(i).getUDN();
                if (device.getUDN().equalsIgnoreCase(udn)) {
                    return;
                }
            }
            devices.add(device);
            if (searchListener != null) {
                handler.post(() -> notifyDeviceAdded());
            }
        }
    }

    /**
     * Matches by UDN ignoring case. Removing the current device clears it, drops connected and
     * reports state 0 for it.
     */
    public final synchronized void removeDevice(Device device) {
        if (DLNAUtil.isValidDevice(device) && devices != null) {
            int size = devices.size();
            for (int i = 0; i < size; i++) {
                String udn = devices.get(i).getUDN();
                if (device.getUDN().equalsIgnoreCase(udn)) {
                    Device remove = devices.remove(i);
                    if (currentDevice != null && currentDevice.getUDN().equalsIgnoreCase(remove.getUDN())) {
                        currentDevice = null;
                        connected = false;
                        //当前设备已移除，通知连接已经断开。
                        notifyConnectListeners(remove, 0);
                    }
                    if (searchListener != null) {
                        handler.post(() -> notifyDeviceRemoved());
                    }
                    // The loop must end after a removal because size is stale and the indices have
                    // shifted; going on could read past the end.
                    break;
                }
            }
        }
    }

    public Device getDevice() {
        return currentDevice;
    }

    /**
     * Returns the live list, which addDevice and removeDevice change under the manager's lock, not
     * a copy.
     */
    public List<Device> getDevices() {
        return devices;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Starts DlnaService, whose onStartCommand triggers the search.
     */
    public void startService(Context context) {
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, DlnaService.class));
    }

    public void search() {
        SingleThreadPool.getInstance().execute(() -> startSearch());
    }

    public void stopSearch() {
        SingleThreadPool.getInstance().execute(() -> stopSearchInternal());
    }

    public void setVolume(int value) {
        if (multiPointController != null && currentDevice != null) {
            // The value goes to the controller unchanged; the call is skipped when there is no
            // current device.
            SingleThreadPool.getInstance().execute(() -> applyVolume(value));
        }
    }

    public void stop() {
        if (multiPointController != null && currentDevice != null) {
            SingleThreadPool.getInstance().execute(() -> stopCurrentDevice());
        }
    }

    public void play(Device device, final String url, String title) {
        // Bad input is reported as state 0 without queuing work; a null device yields no report at
        // all, because notifyConnectListeners ignores null.
        if (device == null || TextUtils.isEmpty(url) || multiPointController == null) {
            notifyConnectListeners(device, 0);
            return;
        }
        SingleThreadPool.getInstance().execute(() -> playOnDevice(device, url, title));
    }

    public void addOnConnectListener(OnConnectListener listener) {
        if (listener != null) {
            // Held weakly so that a registered listener does not keep its owner alive.
            connectListeners.add(new WeakReference(listener));
        }
    }

    public void removeOnConnectListener(OnConnectListener listener) {
        // Walks backwards so removals do not shift entries that have not been checked yet; it
        // matches by identity.
        for (int i = connectListeners.size() - 1; i >= 0; i--) {
            if (connectListeners.get(i).get() == listener) connectListeners.remove(i);
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public interface OnSearchListener {
        void onDeviceListChanged();
    }

    public interface OnConnectListener {
        void onConnectStateChanged(Device device, int state);
    }

    /**
     * 判断投屏的URL
     */
    public boolean isCurrentUrl(String url) {
        // False for null or empty input, even if currentUrl is also empty.
        if (!TextUtils.isEmpty(url) && url.equals(currentUrl)) {
            return true;
        }
        return false;
    }

}
