package com.dianping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a pager: one dot a page, the current page's dot drawn with the pressed
 * look. The dots are the normal and pressed drawables (or plain round dots of the given colours),
 * each drawn at the dot size and centred in the view.
 */
public class NavigationDot extends View {
    private static final int DEFAULT_NORMAL_COLOR = 0xFFCCCCCC;
    private static final int DEFAULT_PRESSED_COLOR = 0xFFFF6633;

    private int totalDot;
    private int currentIndex;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private final int dotSize;
    private final int dotSpacing;

    public NavigationDot(Context context) {
        this(context, null);
    }

    public NavigationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        dotSpacing = Math.round(6 * density);
        normalDrawable = roundDot(DEFAULT_NORMAL_COLOR);
        pressedDrawable = roundDot(DEFAULT_PRESSED_COLOR);
    }

    private static Drawable roundDot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }

    /** Sets the number of pages; the current page goes back to the first when it no longer exists. */
    public void setTotalDot(int total) {
        totalDot = Math.max(0, total);
        if (currentIndex >= totalDot) {
            currentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getTotalDot() {
        return totalDot;
    }

    /** Marks the page at index as current; an index outside the pages is ignored. */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= totalDot || index == currentIndex) {
            return;
        }
        currentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void moveToPosition(int index) {
        setCurrentIndex(index);
    }

    /** The normal dot from a drawable resource; 0 keeps the current one. */
    public void setDotNormalId(int resId) {
        if (resId != 0) {
            setDotNormalDrawable(getContext().getResources().getDrawable(resId));
        }
    }

    /** The current page's dot from a drawable resource; 0 keeps the current one. */
    public void setDotPressedId(int resId) {
        if (resId != 0) {
            setDotPressedDrawable(getContext().getResources().getDrawable(resId));
        }
    }

    public void setDotNormalDrawable(Drawable drawable) {
        if (drawable != null) {
            normalDrawable = drawable;
            invalidate();
        }
    }

    public void setDotPressedDrawable(Drawable drawable) {
        if (drawable != null) {
            pressedDrawable = drawable;
            invalidate();
        }
    }

    /** Plain round normal dots of the given colour. */
    public void setDotNormalColor(int color) {
        setDotNormalDrawable(roundDot(color));
    }

    /** A plain round dot of the given colour for the current page. */
    public void setDotPressedColor(int color) {
        setDotPressedDrawable(roundDot(color));
    }

    private int contentWidth() {
        return totalDot <= 0 ? 0 : totalDot * dotSize + (totalDot - 1) * dotSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = contentWidth() + getPaddingLeft() + getPaddingRight();
        int height = dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalDot <= 0) {
            return;
        }
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft() + Math.max(0, (innerWidth - contentWidth()) / 2);
        int top = getPaddingTop() + Math.max(0, (innerHeight - dotSize) / 2);
        for (int i = 0; i < totalDot; i++) {
            Drawable dot = i == currentIndex ? pressedDrawable : normalDrawable;
            dot.setBounds(left, top, left + dotSize, top + dotSize);
            dot.draw(canvas);
            left += dotSize + dotSpacing;
        }
    }
}
