/*
 * Resolves a device id in three tiers: a volatile in-memory copy, then a private SharedPreferences
 * entry, then the value returned by i.c. A new value from i.c is saved back to both caches.
 * "UNKNOWN" marks the absence of an id throughout. A static failure counter limits how often the
 * last tier is tried.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.kwai.video.wayne.player.f.i;
import com.yxcorp.utility.n;

public final class DeviceIdCache {
    private volatile static String cachedDeviceId = "UNKNOWN";
    /**
     * Counts "UNKNOWN" results from the last tier. Calls with a count of 0 to 5 still try, so the
     * seventh call after six failures, and every later one, returns the cached value without
     * trying.
     */
    private static int failedAttempts = 0;

    @NonNull
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "UNKNOWN";
        }
        // A real cached id skips all disk and lookup work.
        if (!n.a((CharSequence) cachedDeviceId) && !"UNKNOWN".equals(cachedDeviceId)) {
            return cachedDeviceId;
        }

        // Overwrites the memory copy even when the stored value is the default "UNKNOWN".
        cachedDeviceId = getPreferences(context).getString("", "UNKNOWN");
        if (!n.a((CharSequence) cachedDeviceId) && !"UNKNOWN".equals(cachedDeviceId)) {
            return cachedDeviceId;
        }

        // stop retrying after repeated failures
        if (failedAttempts > 5) {
            return cachedDeviceId;
        }

        String deviceId = i.c(context);
        if (deviceId.equals("UNKNOWN")) {
            failedAttempts += 1;
            return "UNKNOWN";
        }
        cachedDeviceId = deviceId;
        // apply writes the preference asynchronously; the in-memory copy is already set, so later
        // calls in this process see the new id at once.
        getPreferences(context).edit().putString("", cachedDeviceId).apply();
        return cachedDeviceId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

}
