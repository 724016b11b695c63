/*
 * Decides on each broadcast whether to ask for a fresh location fix, and as the request callback
 * logs how a later location report ended. onReceive runs a chain of early returns: the feature
 * switch, the hour of day, whether preferences are available, and a 30-minute throttle. Only then
 * does it stamp the attempt time and hand itself to the shared location provider as listener. The
 * "dppushservice.lbs" SharedPreferences file and its lastPushLocate* keys are the state shared
 * between the receive path and the failure callback.
 */
package com.dianping.locationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.dianping.app.ServiceContext;
import com.meituan.android.paladin.a;

import unnamed.AppSettings;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.LocationListener;
import unnamed.LocationProvider2;
import unnamed.RequestCallback3;
import unnamed.MTLog;

public class LocationReporterReceiver extends BroadcastReceiver implements LocationListener, RequestCallback3<CacheableResource, MsgResponse> {
    static {
        a.c(-8679844947571611902L);
    }

    public static final String TAG = LocationReporterReceiver.class.getSimpleName();

    /**
     * Loaded lazily in onReceive, so it stays null until a broadcast gets past the hour check;
     * until then onRequestFailed skips its reset.
     */
    public SharedPreferences preferences;

    public CacheableResource pendingRequest;

    public LocationReporterReceiver() {
        pendingRequest = null;
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        pendingRequest = null;
        if (preferences != null) {
            // Overwrites the stored last-pushed coordinates with the string "0".
            preferences.edit().putString("lastPushLocateLat", String.valueOf(0))
                    .putString("lastPushLocateLng", String.valueOf(0))
                    .apply();
        }
        MTLog.logWarnWithTag(TAG, "report location failed: " + response.message().toString());
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        pendingRequest = null;
        MTLog.logWarnWithTag(TAG, "location reported success");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppSettings.pushLocatingDisabled) {
            MTLog.logWarnWithTag(TAG, "push locating is disabled, return");
            return;
        }

        Time time = new Time();
        time.setToNow();
        MTLog.logWarnWithTag(TAG, "time.hour = " + time.hour);
        // no locating between midnight and 6 a.m.
        if (time.hour < 6) {
            MTLog.logWarnWithTag(TAG, "time.hour is not in scope, return");
            return;
        }

        if(preferences == null) {
            preferences = getPreferences(context);
        }
        if(preferences == null) {
            return;
        }
        long lastLocateTime = preferences.getLong("lastPushLocateTime", 0);
        // 30 * 60 * 1000 is 1,800,000 ms. With no stored time the default 0 makes the difference
        // huge, so the first run always passes.
        if ((System.currentTimeMillis() - lastLocateTime) < 30 * 60 * 1000) {
            MTLog.logWarnWithTag(TAG, "try to locate again within half an hour, return");
            return;
        }

        // The time is stored before the provider is asked, so a second broadcast within 30 minutes
        // is rejected even if this attempt never gets a fix.
        preferences.edit().putLong("lastPushLocateTime", System.currentTimeMillis()).apply();

        LocationProvider2 provider = ServiceContext.getInstance().getDataBinder();
        if (provider != null) {
            // Registers this receiver as the provider's listener first; the result of
            // isLocationReady is ignored.
            provider.setLocationListener(LocationReporterReceiver.this);
            provider.isLocationReady();

        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("dppushservice.lbs", Context.MODE_PRIVATE);
    }
}
