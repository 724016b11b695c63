/*
 * Shows a text view that runs one countdown at a time and hands each tick and the end to a
 * caller-supplied TickListener; the view does not set its own text. startCountdown builds a
 * TickCountDownTimer on first use and keeps it, and that timer's ticking flag, read by
 * isCountingDown and startCountdown, says whether a run is in progress. Detaching from the window
 * cancels the timer and drops it, so no callbacks arrive afterwards and the next start builds a
 * fresh timer from its new arguments.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountdownTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5770618595147744676L);
    }

    /**
     * Null until the first startCountdown and again after detach; kept between runs otherwise.
     */
    @Nullable
    public TickCountDownTimer timer;

    public CountdownTextView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12479908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12479908);
        }
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12425322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12425322);
        }
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9933655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9933655);
            return;
        }
        this.timer = null;
    }

    public boolean startCountdown(long millisInFuture, long countDownInterval, TickListener listener) {
        Object[] objArr = {Long.valueOf(millisInFuture), Long.valueOf(countDownInterval), listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9648239)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9648239)).booleanValue();
        }
        // Arguments count only when a timer is built: while one exists, later calls reuse its
        // duration and interval and its listener too, so a different listener passed after the
        // first start is ignored.
        if (timer == null) {
            timer = new TickCountDownTimer(millisInFuture, countDownInterval, listener);
        }
        // ticking becomes true here, before start, so a second call before the first tick sees
        // the timer as running. After onFinish, the same timer can be started again with its
        // original settings.
        if (!timer.isTicking()) {
            timer.ticking = true;
            timer.start();
            return true;
        }
        // false means a run is already in progress and nothing changed.
        return false;
    }

    public boolean startDefaultCountdown(TickListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11894666)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11894666)).booleanValue();
        }
        // 60 * 1000 = 60000 ms in 1000 ms steps: about one onTick per second for a minute, then
        // onFinish.
        return startCountdown(60 * 1000, 1000, listener);
    }

    public boolean isCountingDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 511225)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 511225)).booleanValue();
        }
        // False before the first start, after detach and after onFinish.
        return timer != null && timer.isTicking();
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5600201)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5600201);
            return;
        }
        super.onDetachedFromWindow();
        if (timer != null) {
            // CountDownTimer.cancel does not call onFinish, so the listener hears no end for a run
            // cut short by detaching.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Adapts CountDownTimer callbacks to a TickListener and records whether a run is active.
     */
    private static class TickCountDownTimer extends CountDownTimer {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * startCountdown sets this before start, and onTick and onFinish update it; start and
         * cancel leave it as it is.
         */
        public boolean ticking;
        /**
         * May be null; both callbacks check before use.
         */
        public TickListener listener;

        public TickCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
            super(millisInFuture, countDownInterval);
            Object[] objArr = {Long.valueOf(millisInFuture), Long.valueOf(countDownInterval), listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6580572)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6580572);
                return;
            }
            this.ticking = false;
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Object[] objArr = {Long.valueOf(millisUntilFinished)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3531536)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3531536);
                return;
            }
            // The timer already counts as running from startCountdown; this keeps it set.
            ticking = true;
            if (listener != null) {
                // Passes the remaining milliseconds through; in the default run the first value is
                // close to 60000 and later ones fall by about 1000 each.
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 811839)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 811839);
                return;
            }
            // Cleared before the listener runs, so a startCountdown call made inside onFinish
            // restarts the same timer instead of returning false.
            ticking = false;
            if (listener != null) {
                listener.onFinish();
            }
        }

        public boolean isTicking() {
            return ticking;
        }
    }

    /**
     * onTick arrives repeatedly with the milliseconds left, and onFinish once at the end of a run
     * that was not cancelled.
     */
    public interface TickListener {

        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
