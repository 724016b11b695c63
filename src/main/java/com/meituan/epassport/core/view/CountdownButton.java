/*
 * A button that runs a countdown through a CountdownTimer and shows it in its own text, enabled
 * state and text color. Each constructor sets textEnableColor to -1, reads styled attributes when
 * it is given an AttributeSet, and then calls setupTimer. setupTimer builds the timer with a tick
 * listener and applies the theme color. After startCountdown, the first tick saves the label and
 * disables the button, each tick rewrites the label from the disabledText pattern, and finish
 * restores the saved label and theme color and notifies the CompletionListener. Finishing never
 * calls setEnabled(true), so re-enabling is left to setButtonEnabled.
 */
package com.meituan.epassport.core.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.core.view.extra.CountdownTimer;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class CountdownButton extends Button {
    /**
     * Static handle passed to every PatchProxy check. When PatchProxy.isSupport returns true, the
     * call goes to accessDispatch and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads and registers this class's key with PaladinResolver.
        PaladinResolver.register("6c16b8b1d183d38e41ff2ff27428e031");
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * An actual color value, not a resource id. It becomes the text color during the countdown
     * when needThemeColor is set.
     */
    @ColorInt
    public int unabledColor;
    /**
     * Format pattern for the countdown label, filled with one long tick value. If it is null or
     * empty at a tick, the epassport_timer_retry string is stored here, so later ticks reuse it.
     */
    public String disabledText;
    /**
     * Gates both color updates: when false, updateThemeColor and updateDisabledColor leave the
     * text color unchanged.
     */
    public boolean needThemeColor;
    // Color resource id for the enabled text; -1 when not set
    public int textEnableColor;
    private CompletionListener completionListener;
    private CountdownTimer timer;
    /**
     * Captured on the first tick and restored on finish. It is captured only while empty, so a
     * label set after the first countdown is not picked up by later countdowns.
     */
    private String originalText;

    public CountdownButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ffb441865ec62565d1a8429b2b5cbfc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ffb441865ec62565d1a8429b2b5cbfc1");
            return;
        }
        textEnableColor = -1;
        // No attributes are read on this path, so unabledColor is still 0 for setupTimer to
        // replace with grey, and needThemeColor stays false.
        setupTimer();
    }

    public CountdownButton(Context context, AttributeSet attr) {
        super(context, attr);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "7ec85c967534a1393f00f3deda52700d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "7ec85c967534a1393f00f3deda52700d");
            return;
        }
        textEnableColor = -1;
        readStyledAttributes(context, attr);
        setupTimer();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ec0ab5a3f14688b2d1a768460f71e1ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ec0ab5a3f14688b2d1a768460f71e1ac");
            return;
        }
        textEnableColor = -1;
        readStyledAttributes(context, attrs);
        setupTimer();
    }

    @TargetApi(21)
    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "924b18da04b516d83d699c3f0e173b6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "924b18da04b516d83d699c3f0e173b6a");
            return;
        }
        textEnableColor = -1;
        readStyledAttributes(context, attrs);
        setupTimer();
    }

    private void readStyledAttributes(Context context, AttributeSet attr) {
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "2e1f053400ce4824a6d13c0a37eb2852", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "2e1f053400ce4824a6d13c0a37eb2852");
            return;
        }
        if (attr == null) {
            return;
        }
        // The reads below index this array in order: 1 is needThemeColor, 2 is unabled_color and 3
        // is unabled_text; index 0 is not read.
        TypedArray typedArray = context.obtainStyledAttributes(attr, new int[]{R.attr.enabled_color, R.attr.needThemeColor, R.attr.unabled_color, R.attr.unabled_text});
        disabledText = typedArray.getString(3);
        needThemeColor = typedArray.getBoolean(1, false);
        // Falls back to the grey color resource when the attribute is absent.
        unabledColor = typedArray.getColor(2, getResources().getColor(R.color.epassport_color_grey));
        typedArray.recycle();
    }

    public void setupTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4075e8fa8ae20a69c93ee5025b13daf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4075e8fa8ae20a69c93ee5025b13daf1");
            return;
        }
        // An explicit color of 0 (fully transparent) is also replaced, because it cannot be told
        // apart from unset.
        if (unabledColor == 0) {
            unabledColor = getResources().getColor(R.color.epassport_color_grey);
        }
        timer = new CountdownTimer(new CountdownTimer.TickListener() {
            @Override
            public void onFirstTick(long millis) {
                if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "b2df0c601f1fec895fbe28bab1096630", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "b2df0c601f1fec895fbe28bab1096630");
                    return;
                }
                // Keeps the first captured label. If the button has no text, the
                // epassport_retrieve_code string is used so that finish has a label to restore.
                if (TextUtils.isEmpty(originalText)) {
                    originalText = TextUtils.isEmpty(getText()) ? getResources().getString(R.string.epassport_retrieve_code) : getText().toString();
                }
                // Disabling happens on the first tick, not in startCountdown, so the button stays
                // clickable until the timer delivers that tick.
                setEnabled(false);
                disabledText = TextUtils.isEmpty(disabledText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : disabledText;
                updateDisabledColor();
                // The tick value fills the pattern's placeholder; for example, the pattern "%d s"
                // with 30 gives "30 s". The default locale controls digit formatting.
                setText(String.format(Locale.getDefault(), disabledText, millis));
            }

            @Override
            public void onTick(long millis) {
                if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "ed905195172c0e45f92ce76d21c32fdf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "ed905195172c0e45f92ce76d21c32fdf");
                    return;
                }
                disabledText = TextUtils.isEmpty(disabledText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : disabledText;
                // Reapplied on every tick, so a color set in between, for example by
                // setTextEnableColor, is overwritten again.
                updateDisabledColor();
                setText(String.format(Locale.getDefault(), disabledText, millis));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee8c991c4e78bbb6bd58cc0861b5282f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee8c991c4e78bbb6bd58cc0861b5282f");
                    return;
                }
                // The listener runs before the label is restored, so it still sees the last
                // countdown text on the button.
                if (completionListener != null) {
                    completionListener.onComplete();
                }
                // The button remains disabled here; callers use setButtonEnabled to make it
                // clickable again.
                setText(originalText);
                updateThemeColor();
            }
        });

        // At construction with needThemeColor still false, as in the one-argument constructor,
        // this changes nothing.
        updateThemeColor();
    }

    public void setButtonEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bcb85b6fc8efd97741c06997895b40d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bcb85b6fc8efd97741c06997895b40d");
            return;
        }
        // Acts only once the timer reports finished, so a call mid-countdown leaves the button
        // disabled.
        if (timer.isFinished() && !isEnabled()) {
            setEnabled(true);
        }
    }

    private void updateThemeColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83d973478b76c31cacd7641b3b00d744", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83d973478b76c31cacd7641b3b00d744");
            return;
        }
        // Needs both the flag and a theme color resource other than -1; otherwise the text color
        // stays as it is.
        if (needThemeColor && ThemeConfig.getThemeColorRes() != -1) {
            // Treated as a color resource id only when positive, so both the default -1 and 0 fall
            // back to the theme color.
            if (textEnableColor > 0) {
                setTextColor(ContextCompat.getColor(getContext(), textEnableColor));
            } else {
                setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColorRes()));
            }
        }
    }

    private void updateDisabledColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cadb3694709617658960c0d5449b9a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cadb3694709617658960c0d5449b9a8");
            return;
        }
        // Without needThemeColor, the countdown keeps whatever text color the button already had.
        if (needThemeColor) {
            setTextColor(unabledColor);
        }
    }

    /** Starts the countdown: the button disables itself on the first tick. */
    public void startCountdown() {
        timer.start();
    }

    public void cancelCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "798445dec20a994b6c9ab5bc0a6c1098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "798445dec20a994b6c9ab5bc0a6c1098");
            return;
        }
        // Only stops the timer; this method restores neither the saved label nor the enabled
        // state.
        timer.cancel();
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public int getTextEnableColor() {
        return textEnableColor;
    }

    public void setTextEnableColor(int textEnableColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textEnableColor)}, this, changeQuickRedirect, false, "7e96b82823532fab158849d8771f29ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textEnableColor)}, this, changeQuickRedirect, false, "7e96b82823532fab158849d8771f29ce");
            return;
        }
        this.textEnableColor = textEnableColor;
        // Takes effect immediately, even mid-countdown, where the next tick sets the disabled
        // color again.
        updateThemeColor();
    }

    public void setNeedThemeColor(boolean needThemeColor) {
        // Only stores the flag; colors change at the next theme or disabled color update.
        this.needThemeColor = needThemeColor;
    }
}
