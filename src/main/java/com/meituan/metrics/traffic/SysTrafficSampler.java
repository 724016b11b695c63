package com.meituan.metrics.traffic;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.Calendar;

import unnamed.AbstractUidTask;
import unnamed.NetworkStats;
import unnamed.StateListener;
import unnamed.TrafficListenerHub;

/**
 * Reads the app's traffic of the day as the system counts it (for its uid, every minute, on the
 * traffic monitor's thread) and tells the hub's state listeners: bytes received and sent, split by
 * network and by foreground/background, and the background mobile bytes. Before API 23 the system
 * only gives the totals since boot.
 */
public final class SysTrafficSampler extends AbstractUidTask {

    private static final String TAG = "SysTrafficSampler";
    private static final long INTERVAL_MS = 60_000L;
    private static final SysTrafficSampler INSTANCE = new SysTrafficSampler();

    private boolean started;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sample();
            TrafficRecorder.handler.postDelayed(this, INTERVAL_MS);
        }
    };

    private SysTrafficSampler() {
    }

    public static SysTrafficSampler getInstance() {
        return INSTANCE;
    }

    /** Starts sampling (once). */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TrafficRecorder.handler.postDelayed(sampleTask, INTERVAL_MS);
    }

    private void sample() {
        Context context = ContextProvider.getInstance().getContext();
        NetworkStats stats = new NetworkStats();
        try {
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                queryToday(context, stats);
            } else {
                stats.rxBytes = Math.max(0, TrafficStats.getUidRxBytes(uid));
                stats.txBytes = Math.max(0, TrafficStats.getUidTxBytes(uid));
                stats.total = stats.rxBytes + stats.txBytes;
            }
        } catch (RuntimeException e) {
            XLog.e(TAG, "sample", e.getLocalizedMessage());
            return;
        }
        session = stats;
        onResult(stats, !AppBus.getInstance().isForeground());
    }

    private void queryToday(Context context, NetworkStats stats) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long start = dayStart.getTimeInMillis();
        long end = System.currentTimeMillis();
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            android.app.usage.NetworkStats buckets;
            try {
                buckets = manager.queryDetailsForUid(type, null, start, end, uid);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            android.app.usage.NetworkStats.Bucket bucket = new android.app.usage.NetworkStats.Bucket();
            while (buckets.hasNextBucket() && buckets.getNextBucket(bucket)) {
                long rx = bucket.getRxBytes();
                long tx = bucket.getTxBytes();
                stats.rxBytes += rx;
                stats.txBytes += tx;
                stats.total += rx + tx;
                if (type == ConnectivityManager.TYPE_WIFI) {
                    stats.wifiBytes += rx + tx;
                } else {
                    stats.mobileBytes += rx + tx;
                }
                boolean background = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && bucket.getState() == android.app.usage.NetworkStats.Bucket.STATE_DEFAULT;
                if (background) {
                    stats.backgroundBytes += rx + tx;
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        stats.rxBgMobileBytes += rx;
                        stats.txBgMobileBytes += tx;
                    }
                } else {
                    stats.foregroundBytes += rx + tx;
                }
            }
            buckets.close();
        }
    }

    @Override
    public void onResult(NetworkStats networkStatsResult, Boolean isBackgroundRestrict) {
        boolean background = isBackgroundRestrict != null && isBackgroundRestrict;
        for (StateListener listener : TrafficListenerHub.getInstance().getStateListeners()) {
            listener.onSysTrafficChanged(networkStatsResult, background);
        }
    }
}
