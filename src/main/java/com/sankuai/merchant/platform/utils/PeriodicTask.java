package com.sankuai.merchant.platform.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run on the main thread after a delay in seconds: once ({@link #schedule}) or again and
 * again ({@link #scheduleRepeating}). A new schedule replaces the pending one.
 */
public abstract class PeriodicTask implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private int intervalSeconds;
    private boolean repeating;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (repeating) {
                HANDLER.postDelayed(this, intervalSeconds * 1000L);
            }
            PeriodicTask.this.run();
        }
    };

    /** Runs once, seconds from now (at once for 0 or less). */
    public void schedule(int seconds) {
        cancel();
        repeating = false;
        intervalSeconds = Math.max(0, seconds);
        HANDLER.postDelayed(tick, intervalSeconds * 1000L);
    }

    /** Runs every seconds from now on; nothing is scheduled for 0 or less. */
    public void scheduleRepeating(int seconds) {
        cancel();
        if (seconds <= 0) {
            return;
        }
        repeating = true;
        intervalSeconds = seconds;
        HANDLER.postDelayed(tick, intervalSeconds * 1000L);
    }

    public void cancel() {
        repeating = false;
        HANDLER.removeCallbacks(tick);
    }
}
