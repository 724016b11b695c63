/*
 * Detects stalls on a looper's thread by posting a runnable after a fixed delay and measuring how
 * late each run arrives. start marks the monitor running and posts the first callback. Each run
 * compares the nanoTime gap since the previous run with intervalMs plus 2 ms and, if it is over,
 * records a hitch with the reporter's tracker for the configured thread type. It then stores the
 * new timestamp and posts itself again, so runs form a self-sustaining chain on handler. stop
 * breaks the chain and clears the timestamp, so a later start does not measure across the idle
 * gap.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.msc.performance.hitchframe.ThreadType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHitchMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5763617440605831078L);
    }

    /**
     * Bound to the looper passed in, so callbacks run and are timed on that looper's thread.
     */
    public Handler handler;

    /**
     * Delay between posts in milliseconds; start overwrites the constructor value.
     */
    public int intervalMs;

    public ThreadType threadType;

    public HitchReporter reporter;

    /**
     * nanoTime of the previous callback run, or 0 when there has been no run since construction or
     * stop.
     */
    public long lastFrameTime;

    /**
     * Keeps start from posting twice and lets cancelPending skip removal when idle.
     */
    public boolean running;

    /**
     * A single reused runnable, so removeCallbacks finds every pending post of it.
     */
    public FrameCallback frameCallback;

    public FrameHitchMonitor(Context context, Looper looper, int intervalMs, ThreadType threadType, HitchReporter hitchReporter) {
        Object[] args = {context, looper, new Integer(intervalMs), threadType, hitchReporter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9628468)) {
            PatchProxy.accessDispatch(args, this, redirect, 9628468);
            return;
        }
        this.lastFrameTime = 0L;
        this.running = false;
        this.frameCallback = new FrameCallback();
        this.handler = new Handler(looper);
        this.intervalMs = intervalMs;
        this.threadType = threadType;
        this.reporter = hitchReporter;
    }

    public void stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12980204)) {
            PatchProxy.accessDispatch(args, this, redirect, 12980204);
            return;
        }
        // cancelPending only removes callbacks while running is still true, so it must run before
        // the flag is cleared.
        cancelPending();
        this.running = false;
        // Zeroing makes the first run after a restart set a baseline instead of reporting the
        // whole stopped time as a hitch.
        this.lastFrameTime = 0L;
    }

    public void start(int intervalMs) {
        Object[] args = {new Integer(intervalMs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12456568)) {
            PatchProxy.accessDispatch(args, this, redirect, 12456568);
            return;
        }
        // A second start while running is ignored, including its interval, so only one callback
        // chain exists.
        if (this.running) {
            return;
        }
        this.running = true;
        this.intervalMs = intervalMs;
        postCallback();
    }

    public void cancelPending() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15953711)) {
            PatchProxy.accessDispatch(args, this, redirect, 15953711);
            return;
        }
        if (!this.running) {
            return;
        }
        this.handler.removeCallbacks(this.frameCallback);
    }

    // Reports a hitch when two consecutive callbacks are more than the interval plus 2 ms apart.
    private class FrameCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FrameCallback() {
            Object[] args = {FrameHitchMonitor.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15596911)) {
                PatchProxy.accessDispatch(args, this, redirect, 15596911);
            }
        }

        @Override
        public void run() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6134983)) {
                PatchProxy.accessDispatch(args, this, redirect, 6134983);
                return;
            }
            long nanoTime = System.nanoTime();
            // The first run after start has no previous timestamp and only records one.
            if (FrameHitchMonitor.this.lastFrameTime > 0) {
                long elapsedNanos = nanoTime - FrameHitchMonitor.this.lastFrameTime;
                // With intervalMs 16 the threshold is 18,000,000 ns; a run 25 ms after the
                // previous one is reported with elapsed 25,000,000 ns, and one at 17 ms is not.
                // Since the posted delay is part of the gap, the check really measures lateness
                // beyond the interval.
                if (((double) elapsedNanos) > ((double) (FrameHitchMonitor.this.intervalMs + 2)) * 1000000.0d) {
                    // UI thread hitches go to the UI tracker with code 10 and shadow thread ones
                    // to the shadow tracker with code 12; any other thread type records nothing.
                    switch (FrameHitchMonitor.this.threadType){
                        case UI_THREAD:
                            FrameHitchMonitor.this.reporter.getUiThreadTracker().recordHitch(10, FrameHitchMonitor.this.lastFrameTime, elapsedNanos);
                            break;
                        default:
                            if (FrameHitchMonitor.this.threadType == ThreadType.SHADOW_THREAD) {
                                FrameHitchMonitor.this.reporter.getShadowThreadTracker().recordHitch(12, FrameHitchMonitor.this.lastFrameTime, elapsedNanos);
                                break;
                            }
                    }
                }
            }

            FrameHitchMonitor.setLastFrameTime(FrameHitchMonitor.this, nanoTime);
            // Reposting on every run keeps the chain alive until stop removes the pending post.
            FrameHitchMonitor.scheduleNext(FrameHitchMonitor.this);
        }
    }

    /**
     * Static helpers give the inner callback access to the outer instance's state; scheduleNext
     * just reposts.
     */
    public static void scheduleNext(FrameHitchMonitor clazz) {
        clazz.postCallback();
    }
    public static long getLastFrameTime(FrameHitchMonitor clazz) {
        return clazz.lastFrameTime;
    }

    public static long setLastFrameTime(FrameHitchMonitor clazz,long lastFrameTime) {
        clazz.lastFrameTime= lastFrameTime;
        return lastFrameTime;
    }

    public static int getIntervalMs(FrameHitchMonitor clazz) {
        return clazz.intervalMs;
    }

    public static ThreadType getThreadType(FrameHitchMonitor clazz) {
        return clazz.threadType;
    }

    public static HitchReporter getReporter(FrameHitchMonitor clazz) {
        return clazz.reporter;
    }
    private void postCallback() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16319143)) {
            PatchProxy.accessDispatch(args, this, redirect, 16319143);
        } else {
            // The delay uses intervalMs as it is at posting time.
            this.handler.postDelayed(this.frameCallback, (long) this.intervalMs);
        }
    }
}
