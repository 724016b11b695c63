/*
 * Records named page stages as timed events: each call stamps wall-clock and elapsed-realtime
 * times, forwards the stage to the Weaver tracer, logs it, and, depending on the level, runs
 * online hooks. Begin, end and instant calls share the instance's mutable fields, so an end
 * overwrites the name and type set by its begin. At ONLINE_METRICS level the begin, end and
 * instant timestamps are also emitted as PageStepEvent objects through Weaver. Those emissions
 * pass a static token bucket shared by every instance, gated by a remote feature flag.
 */
package com.meituan.android.common.weaver.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStep;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLevel;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepType;
import com.meituan.android.paladin.a;

import java.util.Map;

/**
 * 页面阶段事件实现类
 * 支持同步和异步事件的开始与结束记录
 */
public class PageStepImpl implements PageStep {
    static {
        a.c(-79508634545773337L);
    }

    // region fields
    public PageStepLayer layer;
    public PageStepType type;
    public String name;
    public String cat;
    public long tid;
    public long pid;
    /**
     * Elapsed-realtime clock values, comparable only with other SystemClock.elapsedRealtimeNanos
     * readings on the same boot.
     */
    public long startTimeNanos;
    public long endTimeNanos;
    public long startTimeMillis;
    public long endTimeMillis;
    public long instantTimeNanos;
    public long instantTimeMillis;
    public PageStepLevel level;
    public Map<String, Object> args;
    // endregion

    public PageStepImpl(PageStepLayer layer) {
        level = PageStepLevel.OFFLINE_TRACE; // 默认只记录链路
        this.layer = layer;
    }

    @Override
    public PageStep level(PageStepLevel level) {
        this.level = level;
        return this;
    }

    @Override
    public PageStep args(Map<String, Object> args) {
        this.args = args;
        return this;
    }

    @Override
    public void begin(String name) {
        this.name = name;
        this.type = PageStepType.DURATION_BEGIN;
        this.startTimeMillis = System.currentTimeMillis();
        this.startTimeNanos = SystemClock.elapsedRealtimeNanos();
        Weaver.getTracer().beginSection(this.name);
        Logger.getLogger().d("PageStepImpl.begin name:", name);
        onlineStepBegin();
    }

    @Override
    public void asyncBegin(String name) {
        this.name = name;
        this.type = PageStepType.DURATION_BEGIN;
        this.startTimeMillis = System.currentTimeMillis();
        this.startTimeNanos = SystemClock.elapsedRealtimeNanos();
        Weaver.getTracer().asyncBeginSection(this.name);
        Logger.getLogger().d("PageStepImpl.asyncBegin name:", name);
        onlineStepBegin();
    }

    @Override
    public void end(String name) {
        this.name = name;
        this.type = PageStepType.DURATION_END;
        this.endTimeMillis = System.currentTimeMillis();
        this.endTimeNanos = SystemClock.elapsedRealtimeNanos();
        // Closes the most recently opened sync section; the name argument only updates this object
        // and the log.
        Weaver.getTracer().endSection();
        Logger.getLogger().d("PageStepImpl.end name:", name);
        onlineStepEnd();
    }

    @Override
    public void asyncEnd(String name) {
        this.name = name;
        this.type = PageStepType.DURATION_END;
        this.endTimeMillis = System.currentTimeMillis();
        this.endTimeNanos = SystemClock.elapsedRealtimeNanos();
        // Unlike end(), the name is passed so the tracer can pair it with the matching asyncBegin.
        Weaver.getTracer().asyncEndSection(this.name);
        Logger.getLogger().d("PageStepImpl.asyncEnd name:", name);
        onlineStepEnd();
    }

    @Override
    public void instant(String name) {
        this.name = name;
        this.type = PageStepType.INSTANT;
        this.instantTimeMillis = System.currentTimeMillis();
        this.instantTimeNanos = SystemClock.elapsedRealtimeNanos();
        Weaver.getTracer().traceInstant(this.name);
        Logger.getLogger().d("PageStepImpl.instant name:", name);
        onlineStepInstant();
    }

    @Override
    public void duration(String name, long startTimeNanos) {
        duration(name, startTimeNanos, SystemClock.elapsedRealtimeNanos());
    }

    @Override
    public void duration(String name, long startTimeNanos, long endTimeNanos) {
        this.name = name;
        this.type = PageStepType.COMPLETE;
        this.startTimeNanos = startTimeNanos;
        this.startTimeMillis = nanos2Millis(startTimeNanos);
        this.endTimeNanos = endTimeNanos;
        this.endTimeMillis = nanos2Millis(endTimeNanos);
        Logger.getLogger().d("PageStepImpl.duration name:", name, ", startTimeNanos:", startTimeNanos,
                ", endTimeNanos:", endTimeNanos);
    }

    // Converts an elapsedRealtime nanosecond timestamp to wall-clock milliseconds
    private long nanos2Millis(long nanoTime) {
        // Offset is wall time in nanos minus elapsed nanos now; for example nanoTime 5e9, current
        // elapsed 8e9, wall 1000000 ms gives (5e9 + 1e12 - 8e9) / 1e6 = 999997 ms, three seconds
        // before now.
        return (nanoTime + (System.currentTimeMillis() * 1000000 - SystemClock.elapsedRealtimeNanos())) / 1000000;
    }

    private boolean limitPageStep() {
        // A true result means drop the event; with the flag off, the && short-circuits and no
        // token is taken.
        if (RemoteConfig.sConfig.featureLimitPageStep() && !tokenBucket.tryAcquire()) {
            Logger.getLogger().d("PageStepImpl: rate limit exceeded");
            return true;
        }
        return false;
    }

    private void onlineStepBegin() {
        // Any level other than OFFLINE_TRACE gets trace hooks, and ONLINE_METRICS gets metrics
        // too, so the checks are independent ifs rather than else-if.
        if (level != PageStepLevel.OFFLINE_TRACE) {
            onlineTraceBegin();
        }
        if (level == PageStepLevel.ONLINE_METRICS) {
            onlineMetricsBegin();
        }
    }

    private void onlineStepEnd() {
        if (level != PageStepLevel.OFFLINE_TRACE) {
            onlineTraceEnd();
        }
        if (level == PageStepLevel.ONLINE_METRICS) {
            onlineMetricsEnd();
        }
    }

    private void onlineStepInstant() {
        if (level != PageStepLevel.OFFLINE_TRACE) {
            onlineTraceInstant();
        }
        if (level == PageStepLevel.ONLINE_METRICS) {
            onlineMetricsInstant();
        }
    }

    private void onlineTraceBegin() {
    }

    private void onlineTraceEnd() {
    }

    private void onlineTraceInstant() {
    }

    private void onlineMetricsBegin() {
        // Validity is checked before the rate limit so events with no time or empty name never
        // consume a token.
        if (startTimeMillis > 0 && !TextUtils.isEmpty(name)) {
            if (limitPageStep()) return;
            // The "_b" and "_e" suffixes let begin and end of one stage be told apart under a
            // shared name.
            PageStepEvent event = PageStepEvent.create(layer, name + "_b", startTimeMillis);
            Weaver.getWeaver().weave(event);
        }
    }

    private void onlineMetricsEnd() {
        if (endTimeMillis > 0 && !TextUtils.isEmpty(name)) {
            if (limitPageStep()) return;
            PageStepEvent event = PageStepEvent.create(layer, name + "_e", endTimeMillis);
            Weaver.getWeaver().weave(event);
        }
    }

    private void onlineMetricsInstant() {
        if (instantTimeMillis > 0 && !TextUtils.isEmpty(name)) {
            if (limitPageStep()) return;
            // Instants keep the bare name with no suffix.
            PageStepEvent event = PageStepEvent.create(layer, name, instantTimeMillis);
            Weaver.getWeaver().weave(event);
        }
    }

    // Rate limiter: refills RATE tokens per second, up to CAPACITY
    private static final class TokenBucket {
        public static final int RATE = 30;
        public static final int CAPACITY = 50;
        /**
         * Milliseconds that must pass before a refill is computed; shorter gaps leave
         * lastRefreshTime unchanged so time keeps accumulating.
         */
        public static final long REFRESH_INTERVAL = 100;

        /**
         * Starts at zero, and lastRefreshTime starts at zero, so the first refresh sees a huge
         * elapsed time and fills the bucket to CAPACITY.
         */
        public int tokens;
        public long lastRefreshTime;

        /**
         * Synchronized because the one static bucket is shared across threads and instances.
         */
        public synchronized boolean tryAcquire() {
            refreshTokens();
            if (tokens > 0) {
                tokens--;
                return true;
            }
            return false;
        }

        private void refreshTokens() {
            long now = System.currentTimeMillis();
            long elapsed = now - lastRefreshTime;
            if (elapsed >= REFRESH_INTERVAL) {
                // For example 250 ms elapsed gives 0.25 * 30 = 7.5, truncated to 7; the fraction
                // is not carried over because lastRefreshTime jumps to now.
                int newTokens = (int) (elapsed / 1000.0 * RATE);
                tokens = Math.min(tokens + newTokens, CAPACITY);
                lastRefreshTime = now;
            }
        }
    }

    /**
     * Static, so the limit applies to the combined rate of all PageStepImpl instances.
     */
    public static final TokenBucket tokenBucket = new TokenBucket();
}
