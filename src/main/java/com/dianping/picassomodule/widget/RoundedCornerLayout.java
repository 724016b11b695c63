package com.dianping.picassomodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A MaxHeightLayout whose content is clipped to rounded corners of radius rx, ry. Each corner can
 * be rounded or left square; the short constructor rounds all four.
 */
public class RoundedCornerLayout extends MaxHeightLayout {

    private final float rx;
    private final float ry;
    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomRight;
    private final boolean bottomLeft;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedCornerLayout(Context context, int maxHeight, float rx, float ry) {
        this(context, maxHeight, rx, ry, true, true, true, true);
    }

    public RoundedCornerLayout(Context context, int maxHeight, float rx, float ry,
                               boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        super(context, maxHeight);
        this.rx = rx;
        this.ry = ry;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{
                topLeft ? rx : 0, topLeft ? ry : 0,
                topRight ? rx : 0, topRight ? ry : 0,
                bottomRight ? rx : 0, bottomRight ? ry : 0,
                bottomLeft ? rx : 0, bottomLeft ? ry : 0}, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
