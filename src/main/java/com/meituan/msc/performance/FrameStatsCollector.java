/*
 * Adds up wall-clock, thread CPU and monotonic time across a series of snapshots and writes the
 * totals as JSON. start() samples the start point and turns collection on. Each snapshot() then
 * adds the time from that start to now and raises the count. buildStats() copies the totals into a
 * StatsSnapshot, which putDispatch writes out with wall times relative to a reference. reset()
 * clears the totals and turns collection off but keeps the start readings until the next start();
 * every constructor and method first asks PatchProxy for a redirect and, if one is reported, hands
 * the call to it and skips its own body.
 */
package com.meituan.msc.performance;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameStatsCollector {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4493319901317110494L);
    }

    /**
     * A separate copy of three clock readings; toTimePoint creates one so that later sample()
     * calls on the TimeSample leave it unchanged.
     */
    public static class TimePoint {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Wall-clock milliseconds, the only reading that putDispatch and putPoint shift by
         * referenceTime.
         */
        public long wallMillis;
        /**
         * Thread CPU time in milliseconds from SystemClock.currentThreadTimeMillis, written to
         * JSON without shifting.
         */
        public long threadMillis;
        public long nanos;

        public TimePoint(long wallMillis, long threadMillis, long nanos) {
            Object[] args = {new Long(wallMillis), new Long(threadMillis), new Long(nanos)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1445352)) {
                PatchProxy.accessDispatch(args, this, redirect, 1445352);
                return;
            }
            this.wallMillis = wallMillis;
            this.threadMillis = threadMillis;
            this.nanos = nanos;
        }
    }

    /**
     * Clock readings that sample() overwrites in place, so one instance can be re-read many times.
     */
    public static class TimeSample {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long wallMillis;
        public long threadMillis;
        public long nanos;

        public TimeSample() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12870882)) {
                PatchProxy.accessDispatch(args, this, redirect, 12870882);
                return;
            }
            // -1 in every field marks readings not yet taken; now() fills them right after
            // construction.
            this.wallMillis = -1;
            this.threadMillis = -1;
            this.nanos = -1;
        }

        public TimeSample(long wallMillis, long threadMillis, long nanos) {
            Object[] args = {new Long(wallMillis), new Long(threadMillis), new Long(nanos)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13959162)) {
                PatchProxy.accessDispatch(args, this, redirect, 13959162);
                return;
            }
            this.wallMillis = wallMillis;
            this.threadMillis = threadMillis;
            this.nanos = nanos;
        }

        public static TimeSample now() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 8978370)) {
                return (TimeSample) PatchProxy.accessDispatch(args, null, redirect, 8978370);
            }
            final TimeSample sample = new TimeSample();
            sample.sample();
            return sample;
        }

        public void sample() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10246309)) {
                PatchProxy.accessDispatch(args, this, redirect, 10246309);
                return;
            }
            // The three clocks are read one after another, so they describe nearly, not exactly,
            // the same instant.
            this.wallMillis = System.currentTimeMillis();
            this.threadMillis = SystemClock.currentThreadTimeMillis();
            this.nanos = System.nanoTime();
        }

        public TimePoint toTimePoint() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15665262)) {
                return (TimePoint) PatchProxy.accessDispatch(args, this, redirect, 15665262);
            }
            return new TimePoint(wallMillis, threadMillis, nanos);
        }
    }

    /**
     * Writes stats as a nested object under name, with cnt, wd (wall ms) and cd (CPU ms), plus
     * f_sw/f_sc and l_sw/l_sc for the first and last frame when they are present. Wall times are
     * shifted by referenceTime and thread times are not: firstFrame.wallMillis 5200 with
     * referenceTime 5000 gives f_sw 200. A null stats writes nothing, not even the key.
     */
    public static void putDispatch(@Nullable StatsSnapshot stats, JSONObject json, @NonNull String name, long referenceTime) throws JSONException {
        Object[] args = {stats, json, name, new Long(referenceTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16108724)) {
            PatchProxy.accessDispatch(args, null, redirect, 16108724);
            return;
        }
        if (stats == null) {
            return;
        }
        JSONObject dispatchJson = new JSONObject();
        json.put(name, dispatchJson);
        dispatchJson.put("cnt", stats.count);
        dispatchJson.put("wd", stats.wallTime);
        dispatchJson.put("cd", stats.cpuTime);
        if (stats.firstFrame != null) {
            dispatchJson.put("f_sw", stats.firstFrame.wallMillis - referenceTime);
            dispatchJson.put("f_sc", stats.firstFrame.threadMillis);
        }
        if (stats.lastFrame != null) {
            dispatchJson.put("l_sw", stats.lastFrame.wallMillis - referenceTime);
            dispatchJson.put("l_sc", stats.lastFrame.threadMillis);
        }
    }

    /**
     * Unlike putDispatch, writes flat keys into json itself: name "fp" yields fp_sw (wall ms minus
     * referenceTime) and fp_sc (thread ms, unshifted). A null point writes nothing.
     */
    public static void putPoint(@Nullable TimePoint point, JSONObject json, @NonNull String name, long referenceTime) throws JSONException {
        Object[] args = {point, json, name, new Long(referenceTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3826778)) {
            PatchProxy.accessDispatch(args, null, redirect, 3826778);
            return;
        }
        if (point == null) {
            return;
        }
        json.put(name + "_sw", point.wallMillis - referenceTime);
        json.put(name + "_sc", point.threadMillis);
    }

    /**
     * Value holder built by buildStats; firstFrame is null if no snapshot() has run since
     * construction or reset(), and lastFrame is null when collection is inactive.
     */
    public static class StatsSnapshot {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int count;
        public long wallTime;
        public long cpuTime;
        public long elapsed;
        @Nullable
        public TimePoint firstFrame;
        @Nullable
        public TimePoint lastFrame;

        public StatsSnapshot(int count, long wallTime, long cpuTime, long elapsed, @Nullable TimePoint firstFrame, @Nullable TimePoint lastFrame) {
            Object[] args = {new Integer(count), new Long(wallTime), new Long(cpuTime), new Long(elapsed), firstFrame, lastFrame};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1789522)) {
                PatchProxy.accessDispatch(args, this, redirect, 1789522);
                return;
            }
            this.count = count;
            this.wallTime = wallTime;
            this.cpuTime = cpuTime;
            this.elapsed = elapsed;
            this.firstFrame = firstFrame;
            this.lastFrame = lastFrame;
        }
    }

    /**
     * Running totals summed by recordDiff, in wall ms, thread CPU ms and nanoseconds, which
     * reset() zeroes.
     */
    public long wallTime;
    public long cpuTime;
    public long elapsed;
    /**
     * Readings taken by start(). Every snapshot() measures from here, and while active buildStats
     * reports a copy of them as lastFrame.
     */
    public TimeSample startSample;
    public int count;
    /**
     * Copy of startSample taken by the first snapshot() since construction or reset(); null until
     * then.
     */
    public TimePoint firstFrame;
    /**
     * Reused by recordDiff for every end reading and returned to callers, so a returned sample
     * changes on the next recordDiff.
     */
    public TimeSample lastSample;
    /**
     * Set by start() and cleared by reset(); while false, snapshot() records nothing and returns
     * null.
     */
    public boolean active;

    public FrameStatsCollector() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7667378)) {
            PatchProxy.accessDispatch(args, this, redirect, 7667378);
            return;
        }
        wallTime = 0;
        cpuTime = 0;
        elapsed = 0;
        // Both samples hold the construction-time readings until start() or recordDiff samples
        // them again.
        startSample = TimeSample.now();
        firstFrame = null;
        lastSample = TimeSample.now();
        active = false;
    }

    public TimeSample snapshot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12204757)) {
            return (TimeSample) PatchProxy.accessDispatch(args, this, redirect, 12204757);
        }
        if (!active) {
            return null;
        }
        if (firstFrame == null) {
            // The first snapshot after start() stores the start readings as firstFrame, not the
            // time of the snapshot itself.
            this.firstFrame = this.startSample.toTimePoint();
        }
        // Measures from startSample, which snapshot() does not advance. With start at wall 1000
        // and a snapshot at 1016, wallTime grows by 16 and count becomes 1.
        return this.recordDiff(startSample);
    }

    // Takes a new sample and adds its distance from the given one to the totals
    public TimeSample recordDiff(TimeSample start) {
        Object[] args = {start};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5102548)) {
            return (TimeSample) PatchProxy.accessDispatch(args, this, redirect, 5102548);
        }
        count++;
        lastSample.sample();
        // The wall clock can step back if the system time is changed, which makes this difference
        // negative; nanos and thread time only move forward.
        wallTime += lastSample.wallMillis - start.wallMillis;
        elapsed += lastSample.nanos - start.nanos;
        cpuTime += lastSample.threadMillis - start.threadMillis;
        return lastSample;
    }

    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3230725)) {
            PatchProxy.accessDispatch(args, this, redirect, 3230725);
            return;
        }
        // Calling start() while already active moves the start point to now and keeps the current
        // totals.
        startSample.sample();
        active = true;
    }

    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15005471)) {
            PatchProxy.accessDispatch(args, this, redirect, 15005471);
            return;
        }
        // startSample and lastSample keep their readings; the next start() samples the start point
        // again.
        count = 0;
        wallTime = 0;
        cpuTime = 0;
        elapsed = 0;
        firstFrame = null;
        active = false;
    }

    public StatsSnapshot buildStats() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13917132)) {
            return (StatsSnapshot) PatchProxy.accessDispatch(args, this, redirect, 13917132);
        }
        // The totals are copied by value, firstFrame is shared by reference, and lastFrame is a
        // new copy of startSample taken only while active.
        return new StatsSnapshot(
                count,
                wallTime,
                cpuTime,
                elapsed,
                firstFrame,
                (active ? startSample.toTimePoint() : null)
        );
    }
}
