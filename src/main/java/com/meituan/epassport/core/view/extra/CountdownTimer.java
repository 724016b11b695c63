package com.meituan.epassport.core.view.extra;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown in seconds on the main thread: start() reports the full count to onFirstTick, then
 * each second the seconds left to onTick, and onFinish when none are left. Until started, and after
 * it ends or is cancelled, it counts as finished.
 */
public class CountdownTimer {

    /** Told the seconds left: the full count once at start, then each second, then the end. */
    public interface TickListener {
        void onFirstTick(long seconds);

        void onTick(long seconds);

        void onFinish();
    }

    private static final long DEFAULT_SECONDS = 60;
    private static final long INTERVAL_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TickListener listener;
    private final long totalSeconds;
    private long remainingSeconds;
    private boolean finished = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                finished = true;
                listener.onFinish();
            } else {
                listener.onTick(remainingSeconds);
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public CountdownTimer(TickListener listener) {
        this(listener, DEFAULT_SECONDS);
    }

    public CountdownTimer(TickListener listener, long totalSeconds) {
        this.listener = listener;
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
    }

    /** Starts the count from the full number of seconds again. */
    public void start() {
        handler.removeCallbacks(tick);
        finished = false;
        remainingSeconds = totalSeconds;
        listener.onFirstTick(remainingSeconds);
        handler.postDelayed(tick, INTERVAL_MILLIS);
    }

    /** Stops the count; no further tick and no onFinish come. */
    public void cancel() {
        handler.removeCallbacks(tick);
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
