/*
 * An Android Service ties DLNA discovery to Wi-Fi state and forwards music volume changes to the
 * cast device. onCreate registers a network receiver and a volume receiver. onDestroy unregisters
 * both and disconnects the manager. The network receiver stops the search and clears enabled when
 * Wi-Fi is disabled or disconnects, and sets enabled again when a connection is reported.
 * onStartCommand starts a search only while enabled is true.
 */
package com.core.lib.common.cast.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.core.lib.utils.Logan;

public class DlnaService extends Service {
    public VolumeReceiver volumeReceiver;
    public BroadcastReceiver networkReceiver;
    /**
     * Set again only by a CONNECTED network state; WIFI_STATE_ENABLED alone leaves it false, so
     * search stays off until the network actually connects.
     */
    public boolean enabled = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The null check means repeated calls register the receiver only once.
     */
    public final void registerVolumeReceiver() {
        if (volumeReceiver != null ) {
            return;
        }
        volumeReceiver = new VolumeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
    }

    public final void registerNetworkReceiver() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_DISABLED);
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        Logan.info("0xDLNA/search0", "wifi=WIFI_STATE_DISABLED");
                        //停止查找设备
                        if (enabled)
                            DlnaManager.getInstance().stopSearch();
                        enabled = false;
                    } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        Logan.info("0xDLNA/search0", "wifi=WIFI_STATE_ENABLED");
                    }
                }
                // CONNECTIVITY_ACTION is in the filter, but only the two Wi-Fi actions are acted
                // on; other actions pass through both checks untouched.
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo == null) {
                        return;
                    }
                    if (NetworkInfo.State.DISCONNECTED.equals(networkInfo.getState())) {
                        Logan.info("0xDLNA/search0", "wifi=DISCONNECTED");
                        //停止查找设备
                        if (enabled)
                            DlnaManager.getInstance().stopSearch();
                        enabled = false;
                    } else if (NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                        Logan.info("0xDLNA/search0", "wifi=CONNECTED");
                        // Reconnecting does not start a search by itself; a later start command
                        // must call search().
                        enabled = true;
                    }
                }
            }
        };
        IntentFilter networkFilter = new IntentFilter();
        //网络链接状态发生变化
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //wifi连接状态
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //监听网络连接情况的系统广播
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    public final void unregisterVolumeReceiver() {
        if (volumeReceiver == null) {
            return;
        }
        unregisterReceiver(volumeReceiver);
    }

    public final void unregisterNetworkReceiver() {
        if (networkReceiver == null) {
            return;
        }
        unregisterReceiver(networkReceiver);
        // Cleared so that a later registerNetworkReceiver call registers a new receiver.
        networkReceiver = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DlnaManager.getInstance().init();
        registerNetworkReceiver();
        registerVolumeReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        unregisterVolumeReceiver();
        // Queues stopSearch on the pool thread after both receivers are gone, so no further Wi-Fi
        // events can restart or stop it.
        DlnaManager.getInstance().disconnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command calls search() again. After the first, the manager only runs search() on
        // the control point.
        if (enabled) {
            DlnaManager.getInstance().search();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static class VolumeReceiver extends BroadcastReceiver {
        private VolumeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only changes to the music stream count; a broadcast without the stream extra reads
            // -1 and is ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equalsIgnoreCase(intent.getAction()) && AudioManager.STREAM_MUSIC == intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null && DlnaManager.getInstance().isConnected()) {
                    int nCurVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // Sends the phone's local music stream index as-is; the manager only forwards
                    // it while a current device exists.
                    DlnaManager.getInstance().setVolume(nCurVolume);
                }
            }
        }
    }
}
