package com.dianping.videoview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dianping.videoview.base.IMVideoEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the video widgets the current network type and, once a listener is added, whenever the
 * connectivity changes. Uses the application context that IMVideoEnvironment.ensureInit keeps.
 */
public class WifiStatusMonitor {
    private static final String TAG = "WifiStatusMonitor";

    public enum NET_TYPE {
        NONE, WIFI, MOBILE
    }

    public interface WifiStatusChangedListener {
        void onWifiStatusChanged(boolean isWifiEnabled);
    }

    private static class InstanceHolder {
        static final WifiStatusMonitor INSTANCE = new WifiStatusMonitor();
    }

    public final List<WifiStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    public boolean receiverRegistered;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wifi = getCurrentNetType() == NET_TYPE.WIFI;
            for (WifiStatusChangedListener listener : listeners) {
                listener.onWifiStatusChanged(wifi);
            }
        }
    };

    private WifiStatusMonitor() {
    }

    public static WifiStatusMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(WifiStatusChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        ensureReceiver();
    }

    /**
     * NONE without a context or a connected network; other connected networks than mobile count
     * as WIFI.
     */
    public NET_TYPE getCurrentNetType() {
        Context context = IMVideoEnvironment.getInstance().applicationContext;
        if (context == null) {
            return NET_TYPE.NONE;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NET_TYPE.NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? NET_TYPE.MOBILE : NET_TYPE.WIFI;
        } catch (RuntimeException e) {
            Log.d(TAG, "network type unknown: " + e.getMessage());
            return NET_TYPE.NONE;
        }
    }

    private synchronized void ensureReceiver() {
        Context context = IMVideoEnvironment.getInstance().applicationContext;
        if (receiverRegistered || context == null) {
            return;
        }
        try {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        } catch (RuntimeException e) {
            Log.d(TAG, "register receiver failed: " + e.getMessage());
        }
    }
}
