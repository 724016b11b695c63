/*
 * Turns a text view into a one-shot resend countdown. startCountdown disables the view and shows
 * the remaining seconds, then a chain of one-second posted callbacks steps runCountdown down. The
 * chain stops when the count reaches zero or the view has been detached, and the view is then
 * re-enabled with its retrieve-code text. The detached flag is the only state shared between the
 * window callbacks and the ticking chain, and only a tick reads it.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

public class TimerTextView extends AppCompatTextView{
    static {
        com.meituan.android.paladin.b.a("2bf5792eb86d43deabe5810be96068d1");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checked before every tick. Once true, the next tick resets the text and schedules nothing
     * more. It is cleared again when the view is reattached to a window.
     */
    private boolean detached;

    public TimerTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ab66feec9b251dcbdcbce518ce7d5ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ab66feec9b251dcbdcbce518ce7d5ad");
            return;
        }
        detached = false;
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "df9de5848ea4d323a5fc26e8d1ac6123", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "df9de5848ea4d323a5fc26e8d1ac6123");
            return;
        }
        detached = false;
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "0be633d823e6626aa04254f403dd8717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "0be633d823e6626aa04254f403dd8717");
            return;
        }
        detached = false;
        init();
    }

    private void init() {
    }

    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d4e707e948b9bb42f70024d5524f7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d4e707e948b9bb42f70024d5524f7f");
            return;
        }
        // The count starts at 59, so 59 appears first. Each value from 59 down to 1 stays on
        // screen for one second, and the tick carrying 0 restores the text, so the view is
        // disabled for about 59 seconds. Each call starts its own chain of callbacks, and nothing
        // here removes a chain already running.
        runCountdown(59);
    }

    private void runCountdown(int second) {
        if (PatchProxy.isSupport(new Object[]{second}, this, changeQuickRedirect, false, "fd86dbb028f41cd11e70079b2c6fb6e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{second}, this, changeQuickRedirect, false, "fd86dbb028f41cd11e70079b2c6fb6e2");
            return;
        }
        // Both exits lead to resetText: a count that reached zero, and a view detached since the
        // last tick. Because the flag is read only here, detaching and reattaching within the same
        // second leaves the chain running.
        if (second > 0 && !detached) {
            showCountdownText(second);
            // The lambda captures the current value and nextTick subtracts one, so the next
            // runCountdown sees second - 1 about 1000 ms later on the view's message queue.
            postDelayed(() -> nextTick(second), 1000L);
        } else {
            resetText();
        }
    }

    private void nextTick(int second) {
        if (PatchProxy.isSupport(new Object[]{second}, this, changeQuickRedirect, false, "beb259becc05b947a68d83c6095dbe72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{second}, this, changeQuickRedirect, false, "beb259becc05b947a68d83c6095dbe72");
            return;
        }
        runCountdown(second - 1);
    }

    private void showCountdownText(final int remainTime) {
        if (PatchProxy.isSupport(new Object[]{remainTime}, this, changeQuickRedirect, false, "33207be66098ceef80506bb489d0ac91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{remainTime}, this, changeQuickRedirect, false, "33207be66098ceef80506bb489d0ac91");
            return;
        }
        // Disabling the view while the count is shown blocks clicks on it until resetText enables
        // it again.
        setEnabled(false);
        // The remaining seconds go into the timer format resource as a string argument, formatted
        // with the device's default locale.
        setText(String.format(Locale.getDefault(), getContext().getString(R.string.epassport_register_resend_sms_timer),
                String.valueOf(remainTime)));
    }

    private void resetText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c0ea236f4da0540013240e3f6ef2767", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c0ea236f4da0540013240e3f6ef2767");
            return;
        }
        // Re-enabling here ends the countdown for the user; it runs on the final zero tick or on
        // the first tick after detachment.
        setEnabled(true);
        setText(getContext().getString(R.string.epassport_retrieve_code));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6359303a48bb9605d5a8b2d8ab06afe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6359303a48bb9605d5a8b2d8ab06afe");
            return;
        }
        super.onDetachedFromWindow();
        // Any tick that fires after this point ends the chain through resetText instead of posting
        // another.
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the flag lets a later startCountdown run normally, and it lets an existing
        // chain continue if its next tick has not yet fired.
        detached = false;
    }

}
