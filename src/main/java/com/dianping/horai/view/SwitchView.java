package com.dianping.horai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap asks the state listener
 * (toggleToOn / toggleToOff), which sets the new state with setOpened; without a listener the
 * switch flips itself. A click listener set by the screen takes the tap instead, and the screen
 * then sets the state.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        default void toggleToOn(SwitchView view) {
            onToggleOn(view);
        }

        default void toggleToOff(SwitchView view) {
            onToggleOff(view);
        }

        default void onToggleOn(SwitchView view) {
            onSwitchOn(view);
        }

        default void onToggleOff(SwitchView view) {
            onSwitchOff(view);
        }

        default void onSwitchOn(SwitchView view) {
            view.setOpened(true);
        }

        default void onSwitchOff(SwitchView view) {
            view.setOpened(false);
        }

        /** Told after the switch has turned on, by a tap or by setOpened. */
        default void onOpened(SwitchView view) {
        }

        /** Told after the switch has turned off, by a tap or by setOpened. */
        default void onClosed(SwitchView view) {
        }
    }

    private static final OnStateChangedListener DEFAULT_LISTENER = new OnStateChangedListener() {
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener = DEFAULT_LISTENER;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
            if (opened) {
                listener.onOpened(this);
            } else {
                listener.onClosed(this);
            }
        }
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener == null ? DEFAULT_LISTENER : listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (hasOnClickListeners()) {
            return super.performClick();
        }
        if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#FF6633") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float inset = h * 0.1f;
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}
