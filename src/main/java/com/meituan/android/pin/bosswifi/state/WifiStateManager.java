/*
 * Keeps one process-wide broadcast receiver for Wi-Fi state and connectivity changes and passes
 * each event on to the registered listeners. getInstance lazily builds the single instance from
 * the shared context, and the constructor registers the receiver itself, so listeners get events
 * as soon as they are added. Wi-Fi state broadcasts forward the raw state int, while connectivity
 * broadcasts become a connected flag by querying the active network. The listener list is
 * copy-on-write, so listeners can be added or removed, even from inside a callback, while a
 * dispatch is iterating.
 */
package com.meituan.android.pin.bosswifi.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiStateManager {

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile WifiStateManager instance = null;

    public List<WifiStateListener> listeners;
    public Context context;

    public WifiStateReceiver receiver;
    public WifiManagerProvider wifiManagerProvider;

    public WifiStateManager(Context context) {
        listeners = new CopyOnWriteArrayList<>();
        receiver = new WifiStateReceiver();
        this.context = context;
        registerWifiReceiver();
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        wifiManagerProvider = new WifiManagerProvider(context);
    }

    public static WifiStateManager getInstance() {
        if (instance == null) {
            synchronized (WifiStateManager.class) {
                if (instance == null) {
                    instance = new WifiStateManager(ContextUtils.getContext());
                }
            }
        }
        return instance;
    }

    public void registerListener(WifiStateListener listener) {
        LogUtils.info("PinWifiManager", "registerWifiStateListener");
        // Duplicates are found with equals, so adding the same listener twice leaves one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(WifiStateListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The loop iterates a snapshot, so removing inside it is allowed, and every listener whose
        // tag matches is removed, not just the first.
        for (WifiStateListener listener : listeners) {
            if (tag.equals(listener.getTag())) {
                listeners.remove(listener);
            }
        }
    }

    private void dispatchWifiState(int wifiState) {
        if (listeners != null && !listeners.isEmpty()) {
            for (WifiStateListener listener : listeners) {
                listener.onWifiStateChanged(wifiState);
            }
        }
    }

    private void dispatchConnectivity(boolean isConnected) {
        if (listeners != null && !listeners.isEmpty()) {
            for (WifiStateListener listener : listeners) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    }

    private boolean isNetworkConnected() {
        boolean connected = false;
        // This reports whether any active network is connected, not only Wi-Fi; for example,
        // mobile data alone yields true.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    class WifiStateReceiver extends BroadcastReceiver {

        public WifiStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // -1 is the fallback when the broadcast carries no state extra, and it is passed
                // to listeners unchanged.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                LogUtils.debug("PinWifiManager", "wifi state change = " + wifiState);
                dispatchWifiState(wifiState);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isConnected = isNetworkConnected();
                dispatchConnectivity(isConnected);
            }
        }
    }
}
