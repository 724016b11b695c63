/*
 * Copies another view's last measured size and paints that view onto its own canvas, so the copy
 * shows the target's current look wherever it is placed.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Mirrors the size and drawing of another view.
 */
public class CloneView extends View {

    private View cloneTarget;

    public CloneView(Context context) {
        super(context);
    }

    public void setCloneTarget(View cloneTarget) {
        // A null argument is ignored, so an existing target can't be cleared through this method.
        if (cloneTarget != null) {
            this.cloneTarget = cloneTarget;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cloneTarget != null) {
            // Uses the target's last measured size, which is 0 until the target has been measured.
            setMeasuredDimension(cloneTarget.getMeasuredWidth(), cloneTarget.getMeasuredHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cloneTarget != null) {
            cloneTarget.draw(canvas);
        }
    }
}
