/*
 * A text view acting as a resend button with a countdown. start runs the timer; each tick disables
 * the view and shows the remaining whole seconds. When time runs out or stop is called, the view
 * is re-enabled with its default text. Duration, default text and the two colors come from XML
 * attributes, with a one-minute default. The inner TextCountDownTimer drives these changes through
 * the outer view's setEnabled and setText, and start, stop and the timer's finish callback share
 * the isRunning flag. onDraw derives the text color from the enabled state on every draw.
 */
package com.meituan.fd.xiaodai.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.fd.xiaodai.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CountDownTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default countdown length in milliseconds: one minute.
     */
    private final static int DEFAULT_TIME = 60 * 1000;
    private TextCountDownTimer countDownTimer;
    private String defaultText;
    private int defaultTextColor;
    private int countDownTextColor;
    private int duration;
    private boolean isRunning;

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This check runs after super. When PatchProxy reports a replacement, the constructor
        // returns early and none of the attributes, text or timer below are set up.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b0eab9848ede25fa6d1a5f42bfd90ee0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b0eab9848ede25fa6d1a5f42bfd90ee0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        duration = DEFAULT_TIME;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.xiaodai_base_count_down);
        // The duration attribute is read in milliseconds, falling back to DEFAULT_TIME when it is
        // absent.
        duration = ta.getInt(R.styleable.xiaodai_base_count_down_duration, DEFAULT_TIME);
        // defaultText is null when the attribute is not set. It is shown now and restored after
        // each countdown.
        defaultText = ta.getString(R.styleable.xiaodai_base_count_down_defaultText);
        defaultTextColor = ta.getColor(R.styleable.xiaodai_base_count_down_defaultTextColor, context.getResources().getColor(R.color.xiaodai_base_color_FF1F9CFF));
        countDownTextColor = ta.getColor(R.styleable.xiaodai_base_count_down_countDownTextColor, context.getResources().getColor(R.color.xiaodai_base_color_FFC6C6C7));
        ta.recycle();

        // The timer is built once here with the resolved duration and a 1000 ms interval, so every
        // start reuses it and runs for the same length.
        countDownTimer = new TextCountDownTimer(duration, 1000);
        setText(defaultText);
        setTextColor(defaultTextColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "2cd5b7b6fb00928c9ff6cbb2168d29b1", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "2cd5b7b6fb00928c9ff6cbb2168d29b1", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The color is chosen at draw time rather than when the state changes: an enabled view
        // uses defaultTextColor, and a disabled one (during a countdown) uses countDownTextColor.
        if (isEnabled()) {
            setTextColor(defaultTextColor);
        } else {
            setTextColor(countDownTextColor);
        }
        super.onDraw(canvas);
    }


    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce2aafe0d9789a0d87534b2e0e1b2dbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce2aafe0d9789a0d87534b2e0e1b2dbb", new Class[0], Void.TYPE);
            return;
        }

        // isRunning is set before the timer starts, so a caller checking it right after start sees
        // true even before the first tick.
        this.isRunning = true;
        countDownTimer.start();
    }


    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46a631e0cfd95cbba5d25ddb375d9d47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46a631e0cfd95cbba5d25ddb375d9d47", new Class[0], Void.TYPE);
            return;
        }

        this.isRunning = false;
        // CountDownTimer.cancel does not call onFinish, so stop re-enables the view and restores
        // the text itself.
        countDownTimer.cancel();
        setEnabled(true);
        setText(defaultText);
    }

    public boolean isRunning() {
        return isRunning;
    }

    class TextCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{CountDownTextView.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "78df2493f8c529c1e1630e98324a176f", 4611686018427387904L, new Class[]{CountDownTextView.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CountDownTextView.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "78df2493f8c529c1e1630e98324a176f", new Class[]{CountDownTextView.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "b18c427daad5cf3909eacd4c1c638f81", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "b18c427daad5cf3909eacd4c1c638f81", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            // The view becomes disabled from the first tick, which makes onDraw switch to
            // countDownTextColor.
            setEnabled(false);
            // Integer division floors the remaining time. With 59,980 ms left, the label shows 59
            // followed by the suffix, so a 60,000 ms countdown usually begins at 59 rather than
            // 60.
            setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04785a419229c825ba5ea699ffa3704f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04785a419229c825ba5ea699ffa3704f", new Class[0], Void.TYPE);
                return;
            }
            // The qualified this clears the outer view's flag. The view is then re-enabled and
            // given its default text, matching what stop does.
            CountDownTextView.this.isRunning = false;
            setEnabled(true);
            setText(defaultText);
        }
    }

}
