package com.meituan.android.cipstorage;

import android.os.SystemClock;

/**
 * Holds the base of the storage cleaning tasks (CIPSCacheCleanTask, LruCleanTask, MapCleanTask).
 */
public final class HookInstaller {

    private HookInstaller() {
    }

    /**
     * A periodic cleaning task: runs with the current settings when it is enabled, every
     * getPeriod seconds, under its task name. A long clean calls onProgress between its steps.
     */
    public abstract static class CacheTask {

        private volatile long lastProgressTime;

        public abstract void execute(TaskParams taskParams);

        public abstract boolean isEnable(TaskParams taskParams);

        /** Seconds between two runs. */
        public abstract long getPeriod(TaskParams taskParams);

        public abstract String getTaskName();

        /** Marks the task as still working, at the current uptime. */
        public void onProgress() {
            lastProgressTime = SystemClock.elapsedRealtime();
        }

        /** Uptime of the last onProgress call, 0 before the first. */
        public long getLastProgressTime() {
            return lastProgressTime;
        }
    }
}
