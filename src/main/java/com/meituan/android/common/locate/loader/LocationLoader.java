package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;

/**
 * Delivers the fixes of a MasterLocator that its strategy adopts, on the main thread. It stops
 * listening once a fix is good enough for the strategy, or when the config's "locationTimeout"
 * (milliseconds) has passed, delivering null then if nothing was adopted; without a timeout it
 * listens until stopped.
 */
public class LocationLoader extends Loader<MtLocation> implements MasterLocator.Listener {

    private final MasterLocator masterLocator;
    private final BaseLocationStrategy strategy;
    private final LoadConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MtLocation lastDelivered;
    private boolean listening;
    private boolean delivered;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (listening) {
                stopListening();
                if (!delivered) {
                    deliverResult(null);
                }
            }
        }
    };

    public LocationLoader(Context context, MasterLocator masterLocator, BaseLocationStrategy strategy, LoadConfig config) {
        super(context);
        this.masterLocator = masterLocator;
        this.strategy = strategy;
        this.config = config;
    }

    public BaseLocationStrategy getStrategy() {
        return strategy;
    }

    @Override
    protected void onStartLoading() {
        if (masterLocator == null || listening) {
            return;
        }
        listening = true;
        delivered = false;
        long ms = timeoutMs();
        if (ms > 0) {
            handler.postDelayed(timeout, ms);
        }
        masterLocator.addListener(this);
    }

    @Override
    protected void onStopLoading() {
        stopListening();
    }

    @Override
    protected void onReset() {
        stopListening();
        lastDelivered = null;
    }

    @Override
    public void onLocation(final MtLocation location, final boolean isCached, final long gotTime) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLocation(location, isCached, gotTime);
                }
            });
            return;
        }
        if (!listening || location == null) {
            return;
        }
        LocationInfo info = new LocationInfo(location, isCached, gotTime);
        if (!strategy.adopt(info)) {
            return;
        }
        if (lastDelivered != null && lastDelivered.distanceTo(location) < strategy.gpsDistanceGap
                && !strategy.goodEnough(info)) {
            return;
        }
        lastDelivered = location;
        delivered = true;
        if (strategy.goodEnough(info)) {
            stopListening();
        }
        deliverResult(location);
    }

    private void stopListening() {
        handler.removeCallbacks(timeout);
        if (listening) {
            listening = false;
            masterLocator.removeListener(this);
        }
    }

    private long timeoutMs() {
        String value = config == null ? null : config.get("locationTimeout");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
