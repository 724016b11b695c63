/*
 * Sends and receives printer broadcasts. sendBroadcast wraps an action and optional extras in an
 * Intent and sends it. registerBroadcast subscribes one receiver to any number of actions, such as
 * the four below.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class PrinterBroadcastUtils {

    public static final String PRINTER_DISCONNECTED = "com.horai.PRINTER_DISCONNECTED";
    public static final String PRINTER_CONNECTED = "com.horai.PRINTER_CONNECTED";
    public static final String PRINTER_CONNECT_SUCCESS = "com.horai.PRINTER_CONNECT_SUCCESS";
    public static final String PRINTER_CONNECT_FAILED = "com.horai.PRINTER_CONNECT_FAILED";

    public static void sendBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // An ordered broadcast with no permission reaches receivers one at a time, and a receiver
        // may abort it before later ones run.
        context.sendOrderedBroadcast(intent, null);
    }


    public static void registerBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches nothing, so the receiver gets nothing.
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(receiver, filter);
    }
}
