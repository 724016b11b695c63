package com.meituan.msc.mmpviews.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorParser;
import unnamed.LabelTapEvent;
import unnamed.PixelUtil2;
import unnamed.Recorder2;
import unnamed.TouchClickDetector;

/**
 * The mini-program's switch component, drawn in onDraw: a track with a round thumb, or (in
 * checkbox mode) a rounded box with a check mark. A tap, on the view or forwarded from its label,
 * toggles it unless it is disabled.
 */
public class MSCSwitch extends View implements Recorder2 {

    public static final int COLOR_DEFAULT = ColorParser.parseColor("#04BE02");
    public static final int COLOR_OFF_TRACK = ColorParser.parseColor("#DFDFDF");
    public static final int COLOR_THUMB = ColorParser.parseColor("#FFFFFF");
    public static final int COLOR_BORDER = ColorParser.parseColor("#D1D1D1");
    public static final int COLOR_DISABLED = ColorParser.parseColor("#E1E1E1");
    public static final int COLOR_DISABLED_MARK = ColorParser.parseColor("#ADADAD");
    public static final float BORDER_WIDTH = PixelUtil2.toPixelFromDIP(1.0);

    public boolean checked;
    public boolean disabled;
    public boolean checkboxType;
    public int switchColor = COLOR_DEFAULT;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private final RectF trackRect = new RectF();
    private final TouchClickDetector touchDetector = new TouchClickDetector();

    public MSCSwitch(Context context, boolean checkboxType) {
        super(context);
        this.checkboxType = checkboxType;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setDisabled(boolean disabled) {
        if (this.disabled != disabled) {
            this.disabled = disabled;
            invalidate();
        }
    }

    /** The colour of the checked state; null or an unreadable value restores the default. */
    public void setSwitchColor(String color) {
        int parsed = COLOR_DEFAULT;
        if (!TextUtils.isEmpty(color)) {
            try {
                parsed = ColorParser.parseColor(color);
            } catch (RuntimeException e) {
                parsed = COLOR_DEFAULT;
            }
        }
        if (switchColor != parsed) {
            switchColor = parsed;
            invalidate();
        }
    }

    public void setCheckboxType(boolean checkboxType) {
        if (this.checkboxType != checkboxType) {
            this.checkboxType = checkboxType;
            requestLayout();
            invalidate();
        }
    }

    /** Whether a label may forward taps to this control. */
    public boolean isTouchable() {
        return !disabled;
    }

    /** A tap (on the view or its label): toggles the state; a disabled control ignores it. */
    public boolean handleTap(LabelTapEvent e) {
        if (disabled) {
            return false;
        }
        boolean newState = !checked;
        setChecked(newState);
        notifyGroupChanged(newState);
        return true;
    }

    /**
     * Told after a tap changed the state. A lone switch belongs to no group; a checkbox tells its
     * group.
     */
    public void notifyGroupChanged(boolean checked) {
    }

    @Override
    public boolean isRecording() {
        return isTouchable();
    }

    @Override
    public boolean onFrame(LabelTapEvent event) {
        return handleTap(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }
        if (touchDetector.isClick(event)) {
            handleTap(null);
        }
        // The whole gesture is taken so the detector sees its later events.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (checkboxType) {
            float size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            trackRect.set(0, 0, size, size);
            drawCheckbox(canvas, trackRect, 0, 0);
            return;
        }
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float radius = height / 2f;
        trackRect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(disabled ? COLOR_DISABLED : (checked ? switchColor : COLOR_OFF_TRACK));
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        float thumbRadius = radius - BORDER_WIDTH * 2;
        float thumbX = checked ? width - radius : radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(thumbX, radius, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        paint.setColor(COLOR_BORDER);
        canvas.drawCircle(thumbX, radius, thumbRadius, paint);
    }

    /** Draws the checkbox in rect: a bordered box, with a check mark in the checked colour when checked. */
    public void drawCheckbox(Canvas canvas, RectF rect, int startX, int startY) {
        float corner = rect.width() / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(disabled ? COLOR_DISABLED : COLOR_THUMB);
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        paint.setColor(COLOR_BORDER);
        canvas.drawRoundRect(rect, corner, corner, paint);
        if (!checked) {
            return;
        }
        float w = rect.width();
        float h = rect.height();
        checkPath.reset();
        checkPath.moveTo(rect.left + w * 0.22f, rect.top + h * 0.52f);
        checkPath.lineTo(rect.left + w * 0.42f, rect.top + h * 0.72f);
        checkPath.lineTo(rect.left + w * 0.78f, rect.top + h * 0.30f);
        paint.setStrokeWidth(BORDER_WIDTH * 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(disabled ? COLOR_DISABLED_MARK : switchColor);
        canvas.drawPath(checkPath, paint);
    }
}
