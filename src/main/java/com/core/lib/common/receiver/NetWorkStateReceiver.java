/*
 * Broadcast receiver that, on each broadcast it receives, asks the ConnectivityManager whether the
 * active network is available and passes that boolean to every registered listener still alive.
 * Listeners are held through weak references in a shared set, so registering them does not keep
 * them from being garbage-collected. addNetworkListener and removeNetworkListener edit that set,
 * and onReceive reads a snapshot of it. Failures in the connectivity queries or in any single
 * listener are caught and printed rather than thrown out of onReceive.
 */
package com.core.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Each add wraps the listener in a new WeakReference, which compares by identity, so adding
     * the same listener twice yields two entries and two callbacks per broadcast. Cleared
     * references stay in the set and are skipped at notify time.
     */
    public Set<WeakReference<NetworkLisener>> listeners = new HashSet<>();

    public void addNetworkListener(NetworkLisener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void removeNetworkListener(NetworkLisener listener) {
        try {
            Set<WeakReference<NetworkLisener>> listeners = this.listeners;
            if (listeners != null) {
                WeakReference<NetworkLisener> found = null;
                // Matches by referent identity. If the listener was added more than once, only the
                // last matching entry seen in iteration is removed and the others stay.
                for (WeakReference<NetworkLisener> reference : listeners) {
                    if (reference != null && reference.get() == listener) {
                        found = reference;
                    }
                }
                if (found != null) {
                    this.listeners.remove(found);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        boolean available = false;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
            try {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                if ((!wifiInfo.isConnected() || !mobileInfo.isConnected())
                        && (!wifiInfo.isConnected() || mobileInfo.isConnected()) && !wifiInfo.isConnected()) {
                    mobileInfo.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (int index = 0; index < allNetworks.length; index++) {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[index]);
                        if (networkInfo != null) {
                            new StringBuilder().append(networkInfo.getTypeName()).append(" connect is ")
                                    .append(networkInfo.isConnected());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // Availability is true only when an active network exists and reports isAvailable.
            // With no active network, the listeners receive false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                available = true;
            }
            Set<WeakReference<NetworkLisener>> listeners = this.listeners;
            if (listeners != null) {
                // Iterating over a copy lets a listener add or remove listeners inside its
                // callback without causing a ConcurrentModificationException on the live set.
                for (WeakReference<NetworkLisener> reference : new HashSet<WeakReference<NetworkLisener>>(listeners)) {
                    if (reference != null) {
                        // Each callback is guarded separately, so one throwing listener does not
                        // stop the rest from being notified.
                        try {
                            NetworkLisener listener = reference.get();
                            if (listener != null) {
                                listener.onNetworkChanger(available);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by anything that wants the boolean availability result computed in onReceive.
     */
    public interface NetworkLisener {
        void onNetworkChanger(boolean b);
    }
}
