/*
 * Holds the state for watching wake locks: an enable flag, a worker HandlerThread, timeout values,
 * traces keyed by each lock's binder token, tunable settings, watched tags and a listener.
 * Concurrent collections let several threads add and read traces and tags without external
 * locking. A trace's equality follows its token. WakeLockRecord stamps its start with uptime when
 * created and its end when finish is called, then derives the held time from the two.
 */
package com.meituan.android.hades.monitor.battery.warning;

import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class WakeLockMonitor {
    public boolean enabled;
    public HandlerThread handlerThread;
    public int timeoutSeconds;
    public Map<IBinder, WakeLockTrace> traces;
    public WakeLockSettings settings;
    public List<String> watchedTags;
    public WakeLockListener listener;
    @VisibleForTesting
    public long lockTimeoutMillis;

    static {
        com.meituan.android.paladin.b.a(-5450666390182511099L);
    }

    public WakeLockMonitor() {
        this.enabled = false;
        this.timeoutSeconds = 30;
        // This is derived once from timeoutSeconds: 30 * 10 * 2 = 600 seconds, times 1000 gives
        // 600000 ms. Changing timeoutSeconds later does not update it.
        this.lockTimeoutMillis = (long) (this.timeoutSeconds * 10 * 2) * 1000L;
        // ConcurrentHashMap rejects null keys and values, so a trace can only be stored under a
        // non-null token.
        this.traces = new ConcurrentHashMap<>(2);
        this.settings = new WakeLockSettings();
        this.watchedTags = new CopyOnWriteArrayList<>();
        // The thread is only created here; it must be started before its Looper exists.
        this.handlerThread = new HandlerThread("WakeLockMonitorFeature");
        // A non-null default means callers can use listener without a null check; the interface
        // declares no methods.
        this.listener = new WakeLockListener() {

        };
    }

    public static final class WakeLockSettings {
        public byte[] buffer;
        public int maxEventCount;
        public long lastAcquireTime;
        public long lastReleaseTime;
        public long warnIntervalMillis;

        /**
         * Defaults: an empty buffer, both times at -1, five minutes (300000 ms) for
         * warnIntervalMillis, and 8 for maxEventCount.
         */
        public WakeLockSettings() {
            this.buffer = new byte[0];
            this.lastAcquireTime = -1L;
            this.lastReleaseTime = -1L;
            this.warnIntervalMillis = TimeUnit.MINUTES.toMillis(5);
            this.maxEventCount = 8;
        }
    }

    public static class WakeLockTrace {

        /**
         * hashCode and equals both use token alone, so two traces with one token count as the same
         * key. token must be set before either is called, or they throw NullPointerException.
         */
        @Override
        public int hashCode() {
            return this.token.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof WakeLockTrace)) {
                return false;
            }
            return token.equals(((WakeLockTrace) o).token);
        }

        public IBinder token;

        @Keep
        public static class WakeLockRecord implements Serializable {
            @SerializedName("flags")
            public int flags;
            @SerializedName("tag")
            public String tag;
            @SerializedName("packageName")
            public String packageName;
            @SerializedName("stack")
            public String stack;
            @SerializedName("timeBgn")
            public long timeBgn;
            @SerializedName("timeHeld")
            public long timeHeld;
            @SerializedName("timeEnd")
            public long timeEnd;

            public WakeLockRecord(String tag, int flags, String packageName, String stack) {
                this.timeHeld = 0L;
                this.timeEnd = 0L;
                this.flags = flags;
                this.tag = tag;
                this.packageName = packageName;
                this.stack = stack;
                // The start comes from uptimeMillis, which pauses during deep sleep, so the
                // durations computed here leave out time asleep.
                this.timeBgn = SystemClock.uptimeMillis();
            }

            /**
             * Calling finish again moves the end time forward.
             */
            public void finish() {
                this.timeEnd = SystemClock.uptimeMillis();
            }

            /**
             * timeEnd stays 0 until finish runs, which is below any real start. For example,
             * timeBgn 5000 with timeEnd 0 is unfinished, and a timeEnd of 7000 makes it finished.
             */
            public boolean isFinished() {
                return this.timeEnd >= this.timeBgn;
            }

            /**
             * An unfinished record is measured up to now: begun at 5000 and read at 8000 gives
             * 3000. A zero or negative gap returns 0.
             */
            public long getLockingTimeMillis() {
                long diff = (this.isFinished() ? timeEnd : SystemClock.uptimeMillis()) - this.timeBgn;
                return diff <= 0 ? 0 : diff;
            }

            @NonNull
            @Override
            public String toString() {
                // Builds a readable summary, not JSON: packageName and stack are quoted, while
                // flags and tag are not.
                return "{" +
                        "flags:" + flags +
                        ", tag:" + tag +
                        ", packageName='" + packageName + '\'' +
                        ", stack='" + stack + '\'' +
                        ", timeBgn=" + timeBgn +
                        ", timeHeld=" + timeHeld +
                        ", timeEnd=" + timeEnd +
                        '}';
            }
        }
    }

    public interface WakeLockListener {
    }
}
