/*
 * Waits for one Wi-Fi scan-results broadcast and gives a ScanListener a single result or error.
 * register() subscribes to SCAN_RESULTS_AVAILABLE_ACTION and posts a timeout on a handler built
 * from the given looper. On a broadcast it checks fine-location permission, optionally asking for
 * it, and can reject results the system marks as not updated. Otherwise it merges the scan list
 * with the current connection info through WifiResultMerger. notifyResults and failWith both
 * unregister, cancel the timeout and clear the listener, so later events report nothing.
 */
package com.meituan.android.pin.bosswifi.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.PermissionUtils;
import com.meituan.android.pin.bosswifi.utils.WifiResultMerger;

import java.util.List;

/**
 * Scanning, receiving and handling Wifi broadcasts
 */
public class WifiScanReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.b.a(-5045839134773902138L);
    }

    public WifiManagerProvider wifiManagerProvider;
    /**
     * Kept as passed in, not converted to the application context, and used both for registration
     * and the permission check.
     */
    public Context context;
    public Looper looper;
    /**
     * Built on the constructor's looper, so the timeout task runs on that looper's thread.
     */
    public MainThreadHandler timeoutScheduler;

    public long timeoutMillis = 5000;
    public ScanTimeoutTask scanTimeoutTask;

    /**
     * When true on API 23 and above, a broadcast whose EXTRA_RESULTS_UPDATED is false counts as
     * SCAN_FAIL; below API 23 the check is skipped.
     */
    public boolean requireResultsUpdated = false;
    /**
     * Chooses between requesting location permission and failing at once with SCAN_NO_PERMISSION.
     */
    public boolean locationPrompt = false;

    public ScanListener listener;
    public boolean registered = false;

    public WifiScanReceiver(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
        this.timeoutScheduler = new MainThreadHandler(this.looper);
        this.wifiManagerProvider = new WifiManagerProvider(context);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setRequireResultsUpdated(boolean requireResultsUpdated) {
        this.requireResultsUpdated = requireResultsUpdated;
    }

    public void setLocationPrompt(boolean locationPrompt) {
        this.locationPrompt = locationPrompt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Checks this.context, the one given to the constructor, not the context passed with
            // the broadcast.
            if (!PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogUtils.info("PinWifiManager", "WifiScanReceiver-->onReceive has no scan permission");
                if (locationPrompt) {
                    PermissionUtils.requestPermission("Locate.once", "PRIVACY_TOKEN_PLACEHOLDER", (permissions, result) -> {
                        // A result of zero or below counts as denied; a positive result processes
                        // the same broadcast intent.
                        if (result <= 0) {
                            failWith(WifiError.SCAN_NO_PERMISSION);
                        } else {
                            handleScanResults(intent);
                        }
                    });
                } else {
                    failWith(WifiError.SCAN_NO_PERMISSION);
                }
                // Returns so results are handled only in the permission callback, never both there
                // and here.
                return;
            }
            handleScanResults(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("PinWifiManager", "WifiScanReceiver-->onReceive Exception = " + e.getMessage());
            failWith(WifiError.SCAN_FAIL);
        }
    }

    /**
     * Handle scan results
     */
    private void handleScanResults(Intent intent) {
        if (requireResultsUpdated) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                // The scan did not update the results, so it counts as failed
                failWith(WifiError.SCAN_FAIL);
                return;
            }
        }
        // The constructor always sets the provider, so this branch fails only if the public field
        // is later set to null.
        if (wifiManagerProvider != null) {
            // Merge connection status
            List<WifiModel> scanResults =
                    WifiResultMerger.merge(wifiManagerProvider.getScanResults(), wifiManagerProvider.getConnectionInfo());
            LogUtils.debug("PinWifiManager", "WifiScanReceiver-->onReceive scanResults: " + JsonUtils.toJson(scanResults));
            notifyResults(scanResults);
        } else {
            LogUtils.debug("PinWifiManager", "WifiScanReceiver-->onReceive fail");
            failWith(WifiError.SCAN_FAIL);
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (context != null) {
            context.registerReceiver(this, filter);
            registered = true;
        }

        // Created lazily and reused, so removeCallbacks in unregister() cancels the posted
        // instance.
        if (scanTimeoutTask == null) {
            scanTimeoutTask = new ScanTimeoutTask();
        }
        if (timeoutScheduler != null) {
            timeoutScheduler.postDelayed(scanTimeoutTask, timeoutMillis);
        }
    }

    public void unregister() {
        try {
            if (timeoutScheduler != null) {
                timeoutScheduler.removeCallbacks(scanTimeoutTask);
            }
            // The registered flag keeps a repeated unregister() from calling unregisterReceiver a
            // second time.
            if (context != null && registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
            this.listener = null;
        } catch (Throwable e) {
            LogUtils.info("PinWifiManager", "WifiScanReceiver-->unregister e = " + e);
        }
    }

    private void notifyResults(List<WifiModel> wifiInfoList) {
        if (listener != null) {
            listener.onScanResults(wifiInfoList);
        }
        // Unregistering after the callback lets the listener see the results first and blocks any
        // later broadcast or timeout report.
        unregister();
    }

    private void failWith(WifiError error) {
        if (listener != null) {
            listener.onScanError(error);
        }
        unregister();
    }

    class ScanTimeoutTask implements Runnable {

        @Override
        public void run() {
            // Always reports SCAN_TIMEOUT without checking current results, unlike the connect
            // receiver's timeout.
            failWith(WifiError.SCAN_TIMEOUT);
        }
    }

    /**
     * Both methods are abstract, so every listener must handle results and errors.
     */
    public interface ScanListener {
        void onScanResults(List<WifiModel> wifiInfoList);

        void onScanError(WifiError error);
    }
}
