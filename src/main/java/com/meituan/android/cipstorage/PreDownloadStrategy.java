/*
 * shouldRun turns a config's day interval into a yes/no answer and hands positive intervals to
 * isThrottled, which reads and updates the timestamp stored for the resource type. The class is
 * used as a lazily created singleton.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.cipstorage.LruConfigSource.LruConfigOverride;

import unnamed.PathMatcher;

/**
 * Interval-based throttling; the time of the last run per key is kept in the
 * "preDownloadStrategy" storage.
 */
public class PreDownloadStrategy {
    public CIPStorageCenter storage;

    private static class InstanceHolder {
        public static final PreDownloadStrategy INSTANCE = new PreDownloadStrategy();
    }

    public static PreDownloadStrategy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public PreDownloadStrategy() {
        storage = CIPStorageCenter.instance(CIPSHost.context, "preDownloadStrategy", 2);
    }

    /**
     * A null config or a negative interval gives false, an interval of 0 gives true, and any
     * positive interval returns the result of isThrottled.
     */
    public boolean shouldRun(LruConfigOverride config, String resourceType) {
        if (config != null && config.getInterval() >= 0) {
            if (config.getInterval() == 0) {
                return true;
            } else {
                return isThrottled(config.getInterval(), resourceType);
            }
        } else {
            return false;
        }
    }

    private boolean isThrottled(int intervalDays, String resourceType) {
        long lastTimestamp = storage.getLong(resourceType, 0L);
        long now = System.currentTimeMillis();
        // With a 3-day interval, if diffDays gives 2 the method returns true and leaves the
        // timestamp alone. With no stored time, or a diffDays of 4, it stores now and returns
        // false.
        if (lastTimestamp != 0L && PathMatcher.diffDays(lastTimestamp, now) <= intervalDays) {
            return true;
        } else {
            storage.setLong(resourceType, now);
            return false;
        }
    }
}
