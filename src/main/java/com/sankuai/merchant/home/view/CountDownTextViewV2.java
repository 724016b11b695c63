/*
 * Shows a countdown in a text view. A CountDownConfig supplies the length, the tick interval, an
 * optional format string and a listener. setConfig cancels any running timer, stores the config
 * and starts a new Android CountDownTimer. On each tick the listener turns the remaining
 * milliseconds into text, which is put into the format and set on the view with its numbers
 * highlighted. Detaching cancels the timer but keeps the config, and attaching builds a fresh
 * timer from it.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.HighlightBuilder;

public class CountDownTextViewV2 extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the current timer. setConfig and onAttachedToWindow cancel it before startTimer
     * replaces it, so a second timer never writes text alongside the first.
     */
    public CountDownTimer timer;
    public CountDownConfig config;

    static {
        a.c(6858352917895158773L);
    }

    public CountDownTextViewV2(Context context) {
        super(context);
        // When PatchProxy.isSupport is true the arguments go to accessDispatch. In these
        // constructors the body continues afterwards, while methods with a return after the
        // dispatch skip their own body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7554765)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7554765);
        }
    }

    public CountDownTextViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12538390)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12538390);
        }
    }

    public CountDownTextViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 6078364)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 6078364);
        }
    }

    private void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11233041)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11233041);
            return;
        }
        if (config == null) {
            return;
        }
        // startTime is the countdown length in milliseconds and interval is the tick spacing in
        // milliseconds; without setStartTime or setInterval they are -1 and 1000. A new timer is
        // built on every call, so it always counts from the full startTime.
        timer = new CountDownTimer(CountDownConfig.getStartTime(config), CountDownConfig.getInterval(config)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The config and listener are checked again on each tick because the field can be
                // cleared or replaced while this timer exists. A null from formatTick leaves the
                // current text unchanged for that tick.
                if (config != null && CountDownConfig.getListener(config) != null) {
                    String tick = CountDownConfig.getListener(config).formatTick(CountDownTextViewV2.this, millisUntilFinished);
                    if (tick != null) {
                        String text;
                        // Example: format "Ends in %s" and tick "05:30" give "Ends in 05:30", and
                        // the pattern then matches "05" and "30". With a null or empty format the
                        // tick is shown as it is. The tick is the only argument to String.format,
                        // so a format with no slot for it shows the format alone.
                        if (!TextUtils.isEmpty(CountDownConfig.getFormat(config))) {
                            text = String.format(CountDownConfig.getFormat(config), tick);
                        } else {
                            text = tick;
                        }
                        // highlight the numbers in the text
                        setText(new HighlightBuilder().setPattern("\\d+\\.?\\d*").setHighlight(true).build(text));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clearing the config after notifying the listener stops onAttachedToWindow from
                // restarting a finished countdown. With no listener the config is kept, so a later
                // attach starts it again.
                if (config != null && CountDownConfig.getListener(config) != null) {
                    CountDownConfig.getListener(config).onCountDownFinish(CountDownTextViewV2.this);
                    config = null;
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown without notifying the listener, and drops the config so that a later
     * attach does not restart it.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10111913)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10111913);
            return;
        }
        if (timer != null) {
            timer.cancel();
            config = null;
        }
    }

    public void setConfig(CountDownConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 7480850)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 7480850);
            return;
        }
        if (config == null) {
            throw new IllegalStateException("CountDownConfig is null");
        }
        if (timer != null) {
            timer.cancel();
        }
        this.config = config;
        startTimer();
    }

    /**
     * Ends the countdown early and calls onCountDownFinish, which reset does not. The config is
     * kept, so attaching again starts the countdown over. With no timer, the listener is not
     * called.
     */
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6874136)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6874136);
            return;
        }
        if (timer != null) {
            timer.cancel();
            if (config != null && CountDownConfig.getListener(config) != null) {
                CountDownConfig.getListener(config).onCountDownFinish(CountDownTextViewV2.this);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2819705)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2819705);
            return;
        }
        super.onAttachedToWindow();
        // Because startTimer uses the config's full startTime, a view that is detached and
        // attached again counts from the beginning, not from where it stopped.
        if (config != null) {
            if (timer != null) {
                timer.cancel();
            }
            startTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12870296)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12870296);
            return;
        }
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * formatTick returns the text for one tick, or null to skip that update. onCountDownFinish is
     * called from the timer's onFinish and from finish().
     */
    public interface CountDownListener {
        String formatTick(CountDownTextViewV2 countDownText, long millisUntilFinished);

        void onCountDownFinish(CountDownTextViewV2 countDownText);
    }

    /**
     * Each setter returns the same config so that calls can be chained before setConfig. The
     * static getters read the fields and do not check the config passed to them for null.
     */
    public static class CountDownConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long startTime;
        public long interval;
        public String format;
        public CountDownListener listener;

        public CountDownConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6597672)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6597672);
                return;
            }
            startTime = -1;
            format = null;
            interval = 1000;
        }

        public CountDownConfig setListener(CountDownListener listener) {
            this.listener = listener;
            return this;
        }


        public CountDownConfig setInterval(long interval) {
            if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, 13256307)) {
                return (CountDownConfig) PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, 13256307);
            }
            this.interval = interval;
            return this;
        }

        public CountDownConfig setStartTime(long startTime) {
            if (PatchProxy.isSupport(new Object[]{new Long(startTime)}, this, changeQuickRedirect, 1587569)) {
                return (CountDownConfig) PatchProxy.accessDispatch(new Object[]{new Long(startTime)}, this, changeQuickRedirect, 1587569);
            }
            this.startTime = startTime;
            return this;
        }

        public CountDownConfig setFormat(String format) {
            this.format = format;
            return this;
        }


        public static long getStartTime(CountDownConfig config) {
            return config.startTime;
        }

        public static long getInterval(CountDownConfig config) {
            return config.interval;
        }

        public static CountDownListener getListener(CountDownConfig config) {
            return config.listener;
        }

        public static String getFormat(CountDownConfig config) {
            return config.format;
        }
    }
}
