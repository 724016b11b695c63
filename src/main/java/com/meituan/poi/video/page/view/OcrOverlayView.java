package com.meituan.poi.video.page.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The scan frame of a shooting step that asks for text in the picture (a sign, a licence): a
 * frame in the middle of the preview with the step's bubble text above it and its tip below,
 * a scan line that runs down the frame while recognition runs, and the recognition state
 * (recognizing, matched, failed) under the tip. clear() hides it all.
 */
public class OcrOverlayView extends View {

    private static final int STATE_NONE = 0;
    private static final int STATE_RECOGNIZING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;

    private static final int COLOR_FRAME = 0xFFFFC300;
    private static final int COLOR_SUCCESS = 0xFF2BC26B;
    private static final int COLOR_FAILED = 0xFFFF4A4A;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float density;

    private boolean frameShown;
    private String bubble;
    private String tip;
    private int state = STATE_NONE;
    private String stateText;
    private float scanFraction = -1f;
    private ValueAnimator scanAnimator;

    public OcrOverlayView(Context context) {
        this(context, null);
    }

    public OcrOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(COLOR_FRAME);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the frame with the step's bubble text above it and its tip below; either may be empty. */
    public void showScanFrame(String bubble, String tip) {
        this.bubble = bubble;
        this.tip = tip;
        this.state = STATE_NONE;
        this.stateText = null;
        frameShown = true;
        invalidate();
    }

    /** Runs the scan line down the frame, over and over, until a result or clear(). */
    public void startScanAnimation() {
        stopScanAnimation();
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(1500);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scanAnimator.start();
    }

    public void showRecognizing(String text) {
        setState(STATE_RECOGNIZING, text);
    }

    /** A match ends the scan line and colours the frame green. */
    public void showSuccess(String text) {
        stopScanAnimation();
        setState(STATE_SUCCESS, text);
    }

    /** A failure ends the scan line and colours the frame red. */
    public void showFailed(String text) {
        stopScanAnimation();
        setState(STATE_FAILED, text);
    }

    /** Hides the frame, its texts and the scan line. */
    public void clear() {
        stopScanAnimation();
        frameShown = false;
        bubble = null;
        tip = null;
        state = STATE_NONE;
        stateText = null;
        invalidate();
    }

    private void setState(int state, String text) {
        this.state = state;
        this.stateText = text;
        invalidate();
    }

    private void stopScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        scanFraction = -1f;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScanAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!frameShown || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The frame is 80% of the width, with a 3:2 aspect, centred in the view.
        float w = getWidth() * 0.8f;
        float h = Math.min(w * 2 / 3, getHeight() * 0.6f);
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        framePaint.setColor(state == STATE_SUCCESS ? COLOR_SUCCESS : state == STATE_FAILED ? COLOR_FAILED : COLOR_FRAME);
        canvas.drawRoundRect(frame, 4 * density, 4 * density, framePaint);

        if (scanFraction >= 0) {
            float y = frame.top + frame.height() * scanFraction;
            canvas.drawLine(frame.left, y, frame.right, y, linePaint);
        }

        float lineHeight = textPaint.getTextSize() * 1.5f;
        if (!TextUtils.isEmpty(bubble)) {
            canvas.drawText(bubble, frame.centerX(), frame.top - lineHeight / 2, textPaint);
        }
        float y = frame.bottom + lineHeight;
        if (!TextUtils.isEmpty(tip)) {
            canvas.drawText(tip, frame.centerX(), y, textPaint);
            y += lineHeight;
        }
        if (state != STATE_NONE && !TextUtils.isEmpty(stateText)) {
            canvas.drawText(stateText, frame.centerX(), y, textPaint);
        }
    }
}
