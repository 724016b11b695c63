package com.dianping.parrot.kit.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A chat bubble: holds a message's content on a rounded background of the bubble colour. With an
 * arrow position set, a small arrow of the bubble colour points down from its bottom edge at that
 * x offset.
 */
public class BubbleLayout extends FrameLayout {

    public static final float CORNER_RADIUS_DP = 8f;

    public static final float ARROW_HEIGHT_DP = 6f;

    public GradientDrawable bubbleDrawable;
    public int bubbleColor = 0xFFFFFFFF;
    /** x offset of the arrow's tip from the left edge; negative for no arrow. */
    public int arrowPosition = -1;
    private int arrowHeight;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        arrowHeight = (int) (ARROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        bubbleDrawable = new GradientDrawable();
        bubbleDrawable.setCornerRadius(CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        bubbleDrawable.setColor(0xFFFFFFFF);
        if (getBackground() == null) {
            setBackgroundDrawable(bubbleDrawable);
        }
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        bubbleDrawable.setColor(color);
        if (arrowPosition < 0) {
            setBackgroundDrawable(bubbleDrawable);
        }
        invalidate();
    }

    /** Shows the arrow with its tip {@code position} pixels from the left edge. */
    public void setArrowPosition(int position) {
        if (arrowPosition < 0 && position >= 0) {
            // Room below the rounded body for the arrow; the body drawable is inset by it.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrowHeight);
            android.graphics.drawable.InsetDrawable inset = new android.graphics.drawable.InsetDrawable(bubbleDrawable, 0, 0, 0, arrowHeight);
            setBackgroundDrawable(inset);
        } else if (arrowPosition >= 0 && position < 0) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - arrowHeight);
            setBackgroundDrawable(bubbleDrawable);
        }
        arrowPosition = position;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (arrowPosition < 0) {
            return;
        }
        int bottom = getHeight();
        int x = Math.max(arrowHeight, Math.min(getWidth() - arrowHeight, arrowPosition));
        arrowPath.reset();
        arrowPath.moveTo(x - arrowHeight, bottom - arrowHeight);
        arrowPath.lineTo(x + arrowHeight, bottom - arrowHeight);
        arrowPath.lineTo(x, bottom);
        arrowPath.close();
        arrowPaint.setColor(bubbleColor);
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
