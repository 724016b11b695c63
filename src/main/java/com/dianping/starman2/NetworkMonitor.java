/*
 * Keeps an application context and settings in static fields and, once initialised, logs whether
 * the device is connected each time the system broadcasts a connectivity change. setup and init
 * are the entry points; init must set appContext before registerNetworkReceiver runs, since the
 * receiver is registered on that context. Nothing in this class unregisters the receiver, so each
 * call to init adds another one and every change is then logged once per registration.
 */
package com.dianping.starman2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.NetworkLogger;

public class NetworkMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2050778467918851704L);
    }

    public static Context appContext;
    public static String tag = "";
    public static int level = 1;
    public static boolean enabled = true;

    public static void init(Context context, String tag, int level) {
        if (PatchProxy.isSupport(new Object[]{context, tag, new Integer(level)}, null, changeQuickRedirect, 16313129)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, new Integer(level)}, null, changeQuickRedirect, 16313129);
            return;
        }
        // Holding the application context rather than the caller's context keeps the static field
        // from referring to a short-lived component such as an activity.
        appContext = context.getApplicationContext();
        NetworkMonitor.tag = tag;
        NetworkMonitor.level = level;
        registerNetworkReceiver();
    }

    private static void registerNetworkReceiver() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13710655)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13710655);
            return;
        }
        //network 链接状况变化监听
        BroadcastReceiver networkReceiver = new BroadcastReceiver() {
            // Queries the active network on every broadcast; if fetching the service or the info
            // throws, networkInfo stays null and the log reports false, just as when no network is
            // active.
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo networkInfo = null;
                try {
                    networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkLogger.log("NetWork isConnected:" + (networkInfo != null && networkInfo.isConnected()));
            }
        };
        // Registered on appContext, so this only works after init has set it; init is the only
        // caller.
        appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void setup(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, null, changeQuickRedirect, 7148796)) {
            PatchProxy.accessDispatch(new Object[]{context, tag}, null, changeQuickRedirect, 7148796);
            return;
        }
        // Uses level 1, the same value the level field starts with.
        init(context, tag, 1);
    }
}
