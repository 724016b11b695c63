package com.meituan.android.mrn.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 跟踪当前网络类型 (无网、wifi、移动网络), 供上报时附带
 */
public class MRNNetworkMonitor extends BroadcastReceiver {

    public static final String TYPE_NONE = "none";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";

    private static volatile MRNNetworkMonitor sInstance;

    private volatile String mNetworkType = TYPE_NONE;

    public static MRNNetworkMonitor createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MRNNetworkMonitor.class) {
                if (sInstance == null) {
                    MRNNetworkMonitor monitor = new MRNNetworkMonitor();
                    Context app = context.getApplicationContext();
                    monitor.update(app);
                    app.registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    sInstance = monitor;
                }
            }
        }
        return sInstance;
    }

    public static MRNNetworkMonitor getInstance() {
        return sInstance;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private void update(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mNetworkType = TYPE_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetworkType = TYPE_WIFI;
        } else {
            mNetworkType = TYPE_MOBILE;
        }
    }
}
