package com.sankuai.xm.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded to the set radius (in pixels); a radius of half the
 * side or more gives a circle. A radius of 0 draws the image square.
 */
public class RoundImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRectRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRectRadius(float radius) {
        mRectRadius = radius < 0 ? 0 : radius;
        invalidate();
    }

    /**
     * Same as setRectRadius; older callers use this spelling.
     */
    public void setRectAdius(float radius) {
        setRectRadius(radius);
    }

    public float getRectRadius() {
        return mRectRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRectRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(mRectRadius, Math.min(getWidth(), getHeight()) / 2f);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
