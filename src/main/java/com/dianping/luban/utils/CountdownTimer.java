package com.dianping.luban.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountdownTimer(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountdownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Length of the countdown in millis.
     */
    private long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long countDownInterval;

    /**
     * Value of {@link SystemClock#elapsedRealtime()} at which the countdown ends.
     */
    private long endTime;

    private boolean paused = false;

    private Handler handler;

    public static boolean isPaused(CountdownTimer timer) {
        return timer.paused;
    }

    public static long getEndTime(CountdownTimer timer) {
        return timer.endTime;
    }

    public static long getCountDownInterval(CountdownTimer timer) {
        return timer.countDownInterval;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        Object[] objArr = {new Long(millisInFuture), new Long(countDownInterval)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "410c8e0e5f53e36e00ebda28125ec21b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "410c8e0e5f53e36e00ebda28125ec21b");
            return;
        }
        paused = false;
        // The handler is bound to the main looper, so onTick and onFinish always run on the main
        // thread, whatever thread built or started the timer.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                long lastTickStart;
                Object[] objArr = {msg};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b74912b51fd9a13ecc458a54da99764e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b74912b51fd9a13ecc458a54da99764e");
                    return;
                }
                // This locks the same monitor as pause() and start(), so a pause never interleaves
                // with a tick. The paused check also drops a message that was already being
                // dispatched when pause() ran.
                synchronized (CountdownTimer.this) {
                    if (!isPaused(CountdownTimer.this)) {
                        long millisLeft = getEndTime(CountdownTimer.this) - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0) {
                            CountdownTimer.this.onFinish();
                        } else if (millisLeft < getCountDownInterval(CountdownTimer.this)) {
                            // Less than one interval remains, so there is no further tick: wait
                            // out the remainder and let the next message finish. With interval
                            // 1000 and 2500 ms left, ticks report 2500 and 1500, then a 500 ms
                            // wait precedes onFinish.
                            sendMessageDelayed(obtainMessage(1), millisLeft);
                        } else {
                            lastTickStart = SystemClock.elapsedRealtime();
                            CountdownTimer.this.onTick(millisLeft);
                            // The start time is taken before onTick, so the time onTick takes is
                            // subtracted from the wait.
                            long delay = (lastTickStart + getCountDownInterval(CountdownTimer.this)) - SystemClock.elapsedRealtime();
                            // skip the ticks missed while onTick was running
                            while (delay < 0) {
                                // Example: interval 1000 and onTick took 2300 ms gives delay
                                // -1300, then -300, then 700, so the next tick lands back on the
                                // 1000 ms grid.
                                delay += getCountDownInterval(CountdownTimer.this);
                            }
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            }
        };
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Pause the timer.
     */
    public final synchronized void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53dd065c741a543ef526f36514734a86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53dd065c741a543ef526f36514734a86");
            return;
        }
        paused = true;
        // This drops queued tick messages. endTime is left as it was, but start() overwrites it.
        handler.removeMessages(1);
    }

    /**
     * Start the timer.
     */
    public final synchronized CountdownTimer start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf99d372eb64fa739cade1ac5b675ab0", 4611686018427387904L)) {
            return (CountdownTimer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf99d372eb64fa739cade1ac5b675ab0");
        }
        paused = false;
        // A zero or negative length calls onFinish synchronously on the caller's thread, with no
        // tick and no message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // endTime is recomputed from millisInFuture on every start, so start() after pause() runs
        // a full countdown again rather than resuming the remaining time.
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the timer is finished.
     */
    public abstract void onFinish();
}
