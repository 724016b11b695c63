/*
 * A text view that counts down in one-second steps, staying disabled while counting and
 * re-enabling with the R.string.epassport_retrieve_code text at the end. startCountdown clears the
 * destroyed flag and calls scheduleTick with 59; each tick shows the formatted remaining seconds
 * and posts a TimerTickRunnable one second later. countdownStep(n) moves on to scheduleTick(n -
 * 1). When the count reaches zero, or the view has been detached from its window, scheduleTick
 * shows the final text instead of posting again.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

public class TimerTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true in onDetachedFromWindow and read only in scheduleTick, which then ends the
     * countdown instead of posting another tick.
     */
    private boolean destroyed;

    static {
        com.meituan.android.paladin.b.a("e836c975cc82c97e47dfdd5a1f3b7cee");
    }

    public TimerTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e033e3646fa697c93e83c0c940bee547", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e033e3646fa697c93e83c0c940bee547");
            return;
        }
        // destroyed is set back to false here and whenever a new countdown is started.
        this.destroyed = false;
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f670ad54ce91a50ab89b393f316443cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f670ad54ce91a50ab89b393f316443cf");
            return;
        }
        this.destroyed = false;
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87af512f1f69505b329d121733e504e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87af512f1f69505b329d121733e504e7");
            return;
        }
        this.destroyed = false;
        init();
    }

    /**
     * Empty; each constructor calls it after clearing destroyed.
     */
    private void init() {
    }

    /**
     * scheduleTick(59) shows 59 at once; each countdownStep then lowers the value by one until
     * scheduleTick(0) shows the final text.
     */
    public void startCountdown() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "644114ce9ee2efb7f97e05d747191f83", 4611686018427387904L)) {
            this.destroyed = false;
            scheduleTick(59);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "644114ce9ee2efb7f97e05d747191f83");
        }
    }

    private void scheduleTick(int secondsLeft) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(secondsLeft)}, this, changeQuickRedirect, false, "d9c994cfcd06573bbf1556dacbdde477", 4611686018427387904L)) {
            // Zero or below ends the countdown, as does detachment; countdownStep(1) calls
            // scheduleTick(0), which lands here.
            if (secondsLeft <= 0 || this.destroyed) {
                showRetrieveText();
                return;
            }
            showCountdownText(secondsLeft);
            // Next tick one second later
            postDelayed(new TimerTickRunnable(this, secondsLeft), 1000L);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(secondsLeft)}, this, changeQuickRedirect, false, "d9c994cfcd06573bbf1556dacbdde477");
    }

    /**
     * Counts one below the value given: 5 leads to scheduleTick(4), which shows 4, while 1 leads
     * to scheduleTick(0), which ends the countdown.
     */
    public final void countdownStep(int secondsLeft) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(secondsLeft)}, this, changeQuickRedirect, false, "68fdf9be0898cdb33c36a0103db5044e", 4611686018427387904L)) {
            scheduleTick(secondsLeft - 1);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(secondsLeft)}, this, changeQuickRedirect, false, "68fdf9be0898cdb33c36a0103db5044e");
        }
    }

    private void showCountdownText(int current) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(current)}, this, changeQuickRedirect, false, "5d7cb582896cba0aaf1a9fb7838e3b2f", 4611686018427387904L)) {
            // Disabled while counting, so click handling on the view does not fire until
            // showRetrieveText re-enables it.
            setEnabled(false);
            // The remaining seconds are passed as a string into the format resource, formatted
            // with the default locale.
            setText(String.format(Locale.getDefault(), getContext().getString(R.string.epassport_register_resend_sms_timer), new Object[]{String.valueOf(current)}));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(current)}, this, changeQuickRedirect, false, "5d7cb582896cba0aaf1a9fb7838e3b2f");
    }

    private void showRetrieveText() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29fac23be5338425a72f326e353ec9c5", 4611686018427387904L)) {
            setEnabled(true);
            setText(getContext().getString(R.string.epassport_retrieve_code));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29fac23be5338425a72f326e353ec9c5");
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1794d7b0043bbc12b862b7a3ff7d7ca9", 4611686018427387904L)) {
            super.onDetachedFromWindow();
            // Since scheduleTick reads this flag only when it next runs, the countdown ends at
            // that next call rather than at once.
            this.destroyed = true;
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1794d7b0043bbc12b862b7a3ff7d7ca9");
    }
}
