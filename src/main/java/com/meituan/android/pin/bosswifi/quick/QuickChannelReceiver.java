/*
 * Waits for one quick-connect outcome for a target WiFi network and reports it to a
 * ResultCallback, either from a broadcast carrying a JSON result or from a delayed timeout check.
 * Callers set the callback, ssid, bssid and timeout before register(), which registers the
 * receiver and posts the timeout task. Whichever path reports first calls deliverSuccess or
 * deliverError, which run the callback and then unregister(). unregister() removes the pending
 * timeout and nulls the callback, so any later event reaches no caller.
 */
package com.meituan.android.pin.bosswifi.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.WifiQuickResult;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.WifiConnectionChecker;

public class QuickChannelReceiver extends BroadcastReceiver {

    public Context context;
    public long timeoutMillis;
    public boolean registered;
    public MainThreadHandler handler;
    public ConnectTimeoutTask timeoutTask;
    public WifiManagerProvider wifiManagerProvider;

    public ResultCallback callback;
    public String ssid;
    public String bssid;

    public QuickChannelReceiver(Context context) {
        this(context, Looper.getMainLooper());
    }

    public QuickChannelReceiver(Context context, Looper looper) {
        this.registered = false;
        // Default wait of 20000 ms (20 s); the delay is read in register(), so setTimeoutMillis
        // only takes effect if called before it.
        this.timeoutMillis = 20000L;
        this.context = context;
        // The timeout task runs on this looper, which is the main looper when the one-argument
        // constructor is used.
        this.handler = new MainThreadHandler(looper);
        this.wifiManagerProvider = new WifiManagerProvider(context);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public QuickChannelReceiver register() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.meituan.android.pin.bosswifi.QUICK_CHANNEL_ACTION");
        // With a null context nothing is registered and registered stays false, but the timeout
        // below is still posted, so the caller can still get a result from the timeout path.
        if (context != null) {
            context.registerReceiver(this, mFilter);
            registered = true;
        }

        // One task instance is kept so unregister() can remove the same Runnable that was posted.
        if (timeoutTask == null) {
            timeoutTask = new ConnectTimeoutTask();
        }
        if (handler != null) {
            handler.postDelayedTask(timeoutTask, timeoutMillis);
        }

        return this;
    }

    public void unregister() {
        try {
            if (handler != null) {
                handler.removeTask(timeoutTask);
            }

            // Nulling the callback first turns any delivery racing in from the broadcast or the
            // timeout into a no-op for the caller.
            callback = null;
            // The registered flag stops a second unregisterReceiver call, which Android rejects
            // with IllegalArgumentException for a receiver that is not registered.
            if (context != null && registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "QuickChannelReceiver-->unregister e = " + e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            deliverError(WifiError.CONNECT_FAIL);
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            deliverError(WifiError.CONNECT_FAIL);
            return;
        }

        // 获取回调数据
        String data = extras.getString("data", "");
        LogUtils.log("QuickChannelReceiver-->", "QuickChannelReceiver-->onReceive data = " + data);
        if (TextUtils.isEmpty(data)) {
            deliverError(WifiError.CONNECT_FAIL);
            return;
        }

        // 解析回调数据
        WifiQuickResult wifiQuickResult = JsonUtils.fromJson(data, WifiQuickResult.class);
        if (wifiQuickResult == null) {
            deliverError(WifiError.CONNECT_FAIL);
            return;
        }

        // Code 0 counts as success only if the device is really on ssid/bssid; if not, nothing is
        // delivered and the pending timeout task decides later.
        if (wifiQuickResult.getCode() == 0) {
            if (WifiConnectionChecker.isConnected(wifiManagerProvider, ssid, bssid)) {
                deliverSuccess(ssid, bssid);
            }
        } else {
            // Error text is matched by substring, for example a msg containing "timeout" becomes
            // CONNECT_SCAN_NO_MATCH; any other non-zero code, including one with an empty msg,
            // falls through to CONNECT_TIMEOUT.
            String msg = wifiQuickResult.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("user denied")) {
                    deliverError(WifiError.NO_LOCATION_PERMISSION_QUICK_APP);
                    return;
                } else if (msg.contains("timeout")) {
                    deliverError(WifiError.CONNECT_SCAN_NO_MATCH);
                    return;
                } else if (msg.contains("wifi password incorrect!")) {
                    deliverError(WifiError.CONNECT_ERROR_AUTHENTICATING);
                    return;
                }
            }
            deliverError(WifiError.CONNECT_TIMEOUT);
        }
    }

    /**
     * The callback must run before unregister(), because unregister() nulls it.
     */
    private void deliverSuccess(String ssid, String bssid) {
        if (callback != null) {
            callback.onSuccess(ssid, bssid);
        }
        unregister();
    }

    private void deliverError(WifiError error) {
        if (callback != null) {
            callback.onError(error);
        }
        unregister();
    }

    public interface ResultCallback {

        void onSuccess(String ssid, String bssid);

        void onError(WifiError error);
    }

    // 超时后检查是否已连上目标WiFi
    class ConnectTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Runs timeoutMillis after register(), so a connection that completed without a
            // broadcast is still reported as success.
            boolean isConnected = WifiConnectionChecker.isConnected(wifiManagerProvider, ssid, bssid);
            LogUtils.log("QuickChannelReceiver-->",
                    "QuickChannelReceiver-->connect timeout isConnected = " + isConnected);
            if (isConnected) {
                deliverSuccess(ssid, bssid);
            } else {
                deliverError(WifiError.CONNECT_TIMEOUT);
            }
        }
    }
}
