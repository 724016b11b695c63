/*
 * Watches one Wi-Fi connection attempt and reports a single outcome to a listener. The caller sets
 * ssid, bssid, timeout and listener. register() then subscribes to network-state and
 * supplicant-state broadcasts and posts a timeout task on the handler. A CONNECTED or DISCONNECTED
 * network state, or a COMPLETED supplicant state after a four-way handshake, runs
 * WifiConnectionChecker and reports success if it passes. An authentication error on a supplicant
 * DISCONNECTED reports failure, and the timeout reports whatever the checker says at that moment.
 * Reports go only through notifySuccess or notifyError, and both unregister, cancel the timeout
 * and drop the listener.
 */
package com.meituan.android.pin.bosswifi.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.WifiConnectionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Connect to Wifi and receive connected broadcasts
 */
public class WifiConnectReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.b.a(2295463445738846263L);
    }

    /**
     * Built on the application context in the constructor and passed to WifiConnectionChecker for
     * every connection check.
     */
    public WifiManagerProvider wifiManagerProvider;
    /**
     * Runs the timeout task and the delayed settings launch; when null, register() posts no
     * timeout.
     */
    public MainThreadHandler scheduler;

    /**
     * Holds the application context, so register and unregister act on the same context whatever
     * the caller passed.
     */
    public Context context;

    // Timeout based on monitoring network connection status
    public long timeoutMillis = 6000;
    /**
     * Created lazily by register() and reused, so removeCallbacks in unregister() cancels the
     * exact instance that was posted.
     */
    public ConnectTimeoutTask timeoutTask;

    public String ssid; // Connected wifi ssid
    public String bssid; // Connected wifi bssid

    /**
     * Overwritten only after the supplicant switch, so during the switch it still holds the
     * previous state.
     */
    public SupplicantState lastSupplicantState; // Latest link status
    /**
     * Names of every supplicant state received, in arrival order, never cleared here; COMPLETED
     * consults it to see whether FOUR_WAY_HANDSHAKE came earlier.
     */
    public List<String> stateHistory = new ArrayList<>();
    public ConnectListener listener;

    /**
     * Guards unregisterReceiver, which Android rejects with IllegalArgumentException for a
     * receiver that is not registered, so a second unregister() skips it.
     */
    public boolean registered = false;

    public WifiConnectReceiver(Context context, MainThreadHandler scheduler) {
        this.context = context.getApplicationContext();
        this.wifiManagerProvider = new WifiManagerProvider(this.context);
        this.scheduler = scheduler;
    }

    /**
     * ssid and bssid are read at each check rather than copied at register time, so setting them
     * later still affects pending checks.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Read once when register() posts the timeout, so it must be set before register() to take
     * effect.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    /**
     * register and monitoring
     */
    public WifiConnectReceiver register() {
        IntentFilter wifiConnectFilter = new IntentFilter();
        wifiConnectFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiConnectFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // With a null context no broadcasts arrive, but the timeout is still posted, so the
        // listener still gets a result.
        if (context != null) {
            context.registerReceiver(this, wifiConnectFilter);
            registered = true;
        }

        if (timeoutTask == null) {
            timeoutTask = new ConnectTimeoutTask();
        }
        // Posting again on a repeated register() is harmless for cancellation, since
        // Handler.removeCallbacks drops every pending post of that Runnable.
        if (scheduler != null) {
            scheduler.postDelayed(timeoutTask, timeoutMillis);
        }
        return this;
    }

    /**
     * Unregister and release resources
     */
    public void unregister() {
        try {
            if (scheduler != null) {
                scheduler.removeCallbacks(timeoutTask);
            }

            // Clearing the listener first means any broadcast or timeout after the first outcome
            // reaches no one.
            this.listener = null;
            if (context != null && registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        } catch (Throwable e) {
            LogUtils.info("PinWifiManager", "WifiConnectionReceiver-->unregister e = " + e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.info("PinWifiManager", "WifiConnectionReceiver-->onReceive action = " + action);
        switch (action) {
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                handleNetworkChange(intent);
                break;
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                handleSupplicantChange(intent);
                break;
            default:
                break;
        }
    }

    // Connection successful
    private void notifySuccess(String ssid, String bssid) {
        if (listener != null) {
            listener.onSuccess(ssid, bssid);
        }
        // Unregistering after the callback lets the listener see the result first and keeps later
        // events from producing a second outcome.
        unregister();
    }

    // Connection failed
    private void notifyError(WifiError error) {
        if (listener != null) {
            listener.onFail(error);
        }
        unregister();
    }

    /**
     * Handle changes in wifi network status
     */
    private void handleNetworkChange(Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo == null) {
            return;
        }
        DetailedState detailedState = networkInfo.getDetailedState();
        LogUtils.info("PinWifiManager", "WifiConnectionReceiver-->networkInfo = " + networkInfo);
        LogUtils.info("PinWifiManager", "WifiConnectionReceiver-->DetailedState = " + detailedState);
        switch (detailedState) {
            case CONNECTED:
            // Both states lead to the same check; a failed check reports nothing, leaving failure
            // to the supplicant error or the timeout.
            case DISCONNECTED:
                // May be notified of these two statuses
                boolean isConnected = WifiConnectionChecker.isConnected(wifiManagerProvider, ssid, bssid);
                if (isConnected) {
                    notifySuccess(ssid, bssid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handle supplicant state changes
     */
    private void handleSupplicantChange(Intent intent) {
        SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        if (supplicantState == null) {
            return;
        }
        stateHistory.add(supplicantState.toString());
        // Defaults to -1 when the extra is absent, which never equals ERROR_AUTHENTICATING, so no
        // authentication failure is reported then.
        int supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
        LogUtils.info("PinWifiManager",
                "WifiConnectionReceiver-->supplicantState = " + supplicantState + ", supplicantError = " + supplicantError);
        switch (supplicantState) {
            case DISCONNECTED:
                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                    // The failure is reported, and the receiver unregistered, before the optional
                    // settings launch below.
                    notifyError(WifiError.CONNECT_ERROR_AUTHENTICATING);
                    if (DeviceUtils.isSettingsSearchSupported() && DeviceUtils.isSettingsJumpEnabled()) {
                        // Only when both DeviceUtils checks pass: after 2000 ms, opens the system
                        // Settings search trampoline in a new cleared task; a launch failure is
                        // only logged.
                        scheduler.postDelayed(() -> {
                            try {
                                Intent intent1 = new Intent();
                                intent1.setPackage("com.android.settings");
                                intent1.setComponent(new ComponentName("com.android.settings", "com.android.settings.search.SearchResultTrampoline"));
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ContextUtils.getContext().startActivity(intent1);
                            } catch (Throwable e) {
                                LogUtils.info("WifiConnectionReceiver-->", "WifiConnectionReceiver-->startActivity e = " + e);
                            }
                        }, 2000);
                    }
                }
                break;
            case COMPLETED:
                // Fallback: after a four-way handshake, check the connection directly
                if (stateHistory.contains(SupplicantState.FOUR_WAY_HANDSHAKE.toString())) {
                    boolean isConnected2 = WifiConnectionChecker.isConnected(wifiManagerProvider, ssid, bssid);
                    if (isConnected2) {
                        notifySuccess(ssid, bssid);
                    }
                }
                break;
            default:
                break;
        }
        lastSupplicantState = supplicantState;
    }

    /**
     * Reads the outer receiver's ssid and bssid when it runs, not when it was posted.
     */
    class ConnectTimeoutTask implements Runnable {

        @Override
        public void run() {
            // Unlike the broadcast handlers, a failed check here ends the attempt with
            // CONNECT_TIMEOUT.
            boolean isConnected = WifiConnectionChecker.isConnected(wifiManagerProvider, ssid, bssid);
            LogUtils.info("WifiConnectionReceiver-->", "WifiConnectionReceiver-->connect timeout isConnected = " + isConnected);
            if (isConnected) {
                notifySuccess(ssid, bssid);
            } else {
                notifyError(WifiError.CONNECT_TIMEOUT);
            }
        }
    }

    public interface ConnectListener {
        void onSuccess(String ssid, String bssid);

        /** The failure; a listener that handles it as onError gets it there. */
        default void onFail(WifiError error) {
            // Forwards to onError by default, so a listener may override either; onError does
            // nothing by default, so a listener overriding neither drops failures.
            onError(error);
        }

        default void onError(WifiError error) {
        }
    }
}
