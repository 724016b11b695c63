/*
 * Watches for network connections and reports each one to a callback, so a caller can react when
 * the device comes online. The constructor builds the filter and the receiver but registers
 * nothing. register() and unregister() attach and detach that same receiver instance on the stored
 * context, and any failure is only logged. Each broadcast is handed to the background executor, so
 * the callback runs off the broadcast thread.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LogUtils;

public class NetworkChangeTrigger implements Trigger {
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private Context context;

    private TriggerManager.TriggerCallback callback;

    public NetworkChangeTrigger(Context context, TriggerManager.TriggerCallback callback) {
        intentFilter = new IntentFilter();
        // Three actions are subscribed, but onReceive acts only on CONNECTIVITY_ACTION; the two
        // Wi-Fi actions arrive and fall through without a callback.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        this.callback = callback;
        this.receiver = new NetworkConnectChangedReceiver();
        this.context = context;
    }

    @Override
    public void register() {
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    @Override
    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        private NetworkConnectChangedReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The intent is captured as final because the posted task reads it later, on the
            // executor's thread rather than inside onReceive.
            BackgroundExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        // The callback fires only when the extra is present and the network is
                        // both CONNECTED and available; a disconnect or a missing extra is dropped
                        // silently.
                        if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                            // only mobile (0) and wifi (1) connections trigger
                            if (info.getType() == 1 || info.getType() == 0) {
                                callback.onTriggered();
                            }
                        }
                    }
                }
            });
        }
    }


}
