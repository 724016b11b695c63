package com.meituan.android.pin.bosswifi.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ConnectivityTracker on the system's ConnectivityManager: a Wi-Fi network that the system marks
 * validated is reported through onValidated, a lost one through onDisconnected, and a check
 * request that gets through (HTTP 204, or 200 with no body, as captive-portal checks answer)
 * through onConnected. Callbacks run on the main thread; probes on the tracker's own thread.
 */
public class NetworkConnectivityTracker implements ConnectivityTracker {

    private static final String TAG = "NetoMonitorTag";

    /** Told what the tracker learns of the Wi-Fi network. */
    public interface ConnectivityCallback {
        void onConnected(Network network);

        void onDisconnected(Network network);

        void onValidated(Network network);
    }

    private final String name;
    private final CopyOnWriteArrayList<ConnectivityCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread workerThread;
    private Handler worker;
    private ConnectivityManager.NetworkCallback networkCallback;
    private volatile boolean started;

    private NetworkConnectivityTracker(String name) {
        this.name = name;
    }

    public static ConnectivityTracker create(String name) {
        return new NetworkConnectivityTracker(name);
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        workerThread = new HandlerThread(name);
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
        ConnectivityManager cm = connectivityManager();
        if (cm == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    notifyValidated(network);
                }
            }

            @Override
            public void onLost(Network network) {
                notifyDisconnected(network);
            }
        };
        try {
            cm.registerNetworkCallback(new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
        } catch (Throwable t) {
            LogUtils.log(TAG, name + " register fail : " + t.getMessage());
            networkCallback = null;
        }
    }

    @Override
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        ConnectivityManager cm = connectivityManager();
        if (cm != null && networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (Throwable t) {
                LogUtils.log(TAG, name + " unregister fail : " + t.getMessage());
            }
        }
        networkCallback = null;
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
            worker = null;
        }
        callbacks.clear();
    }

    @Override
    public void addCallback(ConnectivityCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    @Override
    public void removeCallback(ConnectivityCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void checkConnectivity(boolean useBackupUrl, long timeoutMillis) {
        final Handler handler = worker;
        if (!started || handler == null) {
            return;
        }
        final ConnectivityManager cm = connectivityManager();
        final Network network = wifiNetwork(cm);
        if (network == null) {
            return;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            notifyValidated(network);
            return;
        }
        String url = useBackupUrl ? WifiHornConfig.getCheckPortalBackupUrl() : WifiHornConfig.getCheckPortalUrl();
        if (TextUtils.isEmpty(url)) {
            url = WifiHornConfig.getCheckPortalBackupUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String checkUrl = url;
        final int timeout = (int) Math.max(0L, Math.min(timeoutMillis, Integer.MAX_VALUE));
        handler.post(() -> {
            if (probe(network, checkUrl, timeout)) {
                notifyConnected(network);
            }
        });
    }

    private boolean probe(Network network, String url, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) network.openConnection(new URL(url));
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            boolean through = code == HttpURLConnection.HTTP_NO_CONTENT
                    || (code == HttpURLConnection.HTTP_OK && connection.getContentLength() == 0);
            LogUtils.log(TAG, name + " probe " + url + " code = " + code + " through = " + through);
            return through;
        } catch (Throwable t) {
            LogUtils.log(TAG, name + " probe fail : " + t.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Network wifiNetwork(ConnectivityManager cm) {
        if (cm == null) {
            return null;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return network;
            }
        }
        return null;
    }

    private static ConnectivityManager connectivityManager() {
        Context context = ContextUtils.getContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void notifyConnected(Network network) {
        mainHandler.post(() -> {
            for (ConnectivityCallback callback : callbacks) {
                callback.onConnected(network);
            }
        });
    }

    private void notifyDisconnected(Network network) {
        mainHandler.post(() -> {
            for (ConnectivityCallback callback : callbacks) {
                callback.onDisconnected(network);
            }
        });
    }

    private void notifyValidated(Network network) {
        mainHandler.post(() -> {
            for (ConnectivityCallback callback : callbacks) {
                callback.onValidated(network);
            }
        });
    }
}
