/*
 * Shows either a fixed title or a live countdown inside a small tag-style text view. setViewType
 * is the entry point: it applies the text size, padding and background, then either starts the
 * timer through startCountDown or shows the title. The countDownTimer field holds at most one
 * running timer, and each path that starts or leaves countdown mode cancels the old one first.
 * Each tick passes the remaining milliseconds through formatTime, which uses the shared two-digit
 * DecimalFormat. onDetachedFromWindow stops the timer when the view leaves the window.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.utils.DisplayUtils;
import unnamed.StringUtils2;

import java.text.DecimalFormat;

public class CountDownTextView extends AppCompatTextView {
    /**
     * When a redirect is installed here, each method hands its call to PatchProxy and skips its
     * own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final int TYPE_COUNT_DOWN = 1;
    private static final int TYPE_TIME = 2;


    /**
     * Holds TYPE_COUNT_DOWN or TYPE_TIME; it is set by setViewType and forced to TYPE_COUNT_DOWN
     * by startCountDown.
     */
    private int viewType;
    /**
     * Pads each time unit to at least two digits, so 5 prints as "05" and 100 still prints as
     * "100".
     */
    private DecimalFormat format;
    /**
     * Chooses between bgColor and the default drawable in applyBackground; nothing in this class
     * sets it back to false.
     */
    private boolean hasBgColor;
    private int bgColor;

    private CountDownTimer countDownTimer;

    public CountDownTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "bc85a55e1a74eece3cb3df12bd717996", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "bc85a55e1a74eece3cb3df12bd717996", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // These defaults are set only when PatchProxy did not take the call.
        format = new DecimalFormat("00");
        viewType = TYPE_TIME;
        bgColor = -1;
        hasBgColor = false;
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "5cc32f5f631844dc840e7d729d79229e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "5cc32f5f631844dc840e7d729d79229e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        format = new DecimalFormat("00");
        viewType = TYPE_TIME;
        bgColor = -1;
        hasBgColor = false;
    }

    /**
     * A setBgColor call only takes effect if it comes before this method, because this is the only
     * place applyBackground runs.
     */
    public void setViewType(int viewType, String title, long endTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewType), title, new Long(endTime)}, this, quickRedirect, false, "c80cec5aaede840b79839bacfbd84b1e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewType), title, new Long(endTime)}, this, quickRedirect, false, "c80cec5aaede840b79839bacfbd84b1e", new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.viewType = viewType;
        setTextSize(12.0F);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_2), getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_2));
        applyBackground();
        if (this.viewType == TYPE_COUNT_DOWN) {
            setVisibility(View.VISIBLE);
            // endTime is an absolute time in epoch milliseconds, not a duration.
            startCountDown(endTime);
        } else {
            // Leaving countdown mode stops the old timer so it cannot overwrite the title on its
            // next tick.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (StringUtils2.isEmpty(title)) {
                setVisibility(View.GONE);
            } else {
                // Visibility is not changed here, so a view that an earlier call set to GONE stays
                // hidden.
                setText(title);
            }
        }
    }

    /**
     * Only stores the colour; nothing is repainted until setViewType calls applyBackground.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        hasBgColor = true;
    }

    private void applyBackground() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "41cd9b2f076954d9c8c0d1af57d44ca2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "41cd9b2f076954d9c8c0d1af57d44ca2", new Class[0], Void.TYPE);
            return;
        }
        if (hasBgColor) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            // Uses a 2 dp corner radius, converted to pixels for the current screen.
            gradientDrawable.setCornerRadius(DisplayUtils.toPx(getContext(), 2.0F));
            setBackgroundDrawable(gradientDrawable);
        } else {
            setBackgroundResource(R.drawable.home_card_tag_countdown_bg);
        }
    }

    /**
     * Can be called directly to restart the countdown; it sets the mode itself, but it does not
     * change padding, background or visibility.
     */
    public void startCountDown(long endTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(endTime)}, this, quickRedirect, false, "69dc82e2805e6f8262066c488e09d57c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(endTime)}, this, quickRedirect, false, "69dc82e2805e6f8262066c488e09d57c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        viewType = TYPE_COUNT_DOWN;
        // Uses the wall clock, so a device clock that is set wrong moves the displayed time.
        final long remaining = endTime - System.currentTimeMillis();
        // Cancels any previous timer first, so only one timer ever writes to this view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (remaining > 0L) {
            // Ticks about once per second, starting from the full remaining time.
            countDownTimer = new CountDownTimer(remaining, 1000l) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, "dbc70d275a5aefa0197e9c8c7ccafc51", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, "dbc70d275a5aefa0197e9c8c7ccafc51", new Class[]{Long.TYPE}, Void.TYPE);
                        return;
                    }
                    setText(formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8f494fefc3e531c4f0efb4297814a610", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8f494fefc3e531c4f0efb4297814a610", new Class[0], Void.TYPE);
                        return;
                    }
                    setText(R.string.home_card_count_down_finish);
                }
            }.start();
        } else {
            // An end time that is now or already past shows the finished text at once and starts
            // no timer.
            setText(R.string.home_card_count_down_finish);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab30554e554aae9de2f8ff81b514d50b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab30554e554aae9de2f8ff81b514d50b", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            // The reference is kept after the cancel; the next startCountDown or setViewType call
            // replaces or clears it.
            countDownTimer.cancel();
        }
    }

    private CharSequence formatTime(long mill) {
        if (PatchProxy.isSupport(new Object[]{new Long(mill)}, this, quickRedirect, false, "23241f6abdf74ae6bb8c544905f70364", 4611686018427387904L, new Class[]{Long.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Long(mill)}, this, quickRedirect, false, "23241f6abdf74ae6bb8c544905f70364", new Class[]{Long.TYPE}, CharSequence.class);
        }
        String result;
        // Integer division drops partial seconds, and later parts truncate partial minutes and
        // hours in the same way.
        long seconds = mill / 1000;
        // Above one day, the format shows days, hours and minutes. For example, 90061000 ms is
        // 90061 s: days 1, 3661/3600 gives hours 1, 61/60 gives minutes 1, so the result is "01天 :
        // 01时 : 01分".
        if (seconds > 24 * 60 * 60) {
            result = String.format("%s天 : %s时 : %s分", format.format(seconds / (24 * 60 * 60)),
                    format.format((seconds % (24 * 60 * 60)) / (60 * 60)),
                    format.format((seconds % (60 * 60)) / 60));
        } else {
            // Exactly 86400 s falls into this branch and shows "24时 : 00分 : 00秒"; 59000 ms shows
            // "00时 : 00分 : 59秒".
            result = String.format("%s时 : %s分 : %s秒", format.format(seconds / (60 * 60)),
                    format.format((seconds % (60 * 60)) / 60),
                    format.format(seconds % 60));
        }
        return result;
    }
}
