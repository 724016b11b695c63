/*
 * Static helpers for app-wide broadcasts. One builds an intent for an action, with optional
 * extras, and sends it. The other registers a receiver for a list of actions. The four string
 * constants are action names for printer connection events.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class BluetoothServerBroadcastUtils {
    public static final String PRINTER_DISCONNECTED = "com.horai.PRINTER_DISCONNECTED";
    public static final String PRINTER_CONNECTED = "com.horai.PRINTER_CONNECTED";
    public static final String PRINTER_CONNECT_SUCCESS = "com.horai.PRINTER_CONNECT_SUCCESS";
    public static final String PRINTER_CONNECT_FAILED = "com.horai.PRINTER_CONNECT_FAILED";


    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // This is an ordered broadcast with no receiver permission. Receivers get it one at a time
        // in priority order, and any of them can abort it.
        context.sendOrderedBroadcast(intent, null);
    }

    public static void registerBroadcast(Context context, BroadcastReceiver broadcastReceiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // The registration belongs to the caller, who must unregister the receiver later with the
        // same context.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
