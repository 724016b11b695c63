package com.meituan.msc.mmpviews.shell.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BackgroundHost;
import unnamed.ViewGroupHost;

/**
 * The content of a scrolling shell: the shell's children are moved into it, and it sits inside the shell's
 * scroll view. The children are placed by the page's layout, not here; the container measures to the extent of
 * its children (at least the scroll view's own size), which is what the scroll view scrolls over. A render node
 * may bind a draw hook to it, as to the shell.
 */
public class ScrollContainerView extends ViewGroup implements ViewGroupHost.DrawChildHookBinder {
    public final BackgroundHost host;
    public ViewGroupHost drawChildHook;

    public ScrollContainerView(Context context, BackgroundHost host) {
        super(context);
        this.host = host;
        setClipChildren(false);
    }

    @Override
    public void bindDrawChildHook(ViewGroupHost hook) {
        this.drawChildHook = hook;
    }

    public ViewGroupHost getDrawChildHook() {
        return drawChildHook;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            width = Math.max(width, child.getRight());
            height = Math.max(height, child.getBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The page's layout places each child (the hierarchy manager lays them out by their frames).
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawChildHook != null) {
            drawChildHook.beforeDispatchDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (drawChildHook != null) {
            drawChildHook.afterDispatchDraw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        RectF clipRect = drawChildHook == null ? null : drawChildHook.beforeDrawChild(canvas, child, drawingTime);
        boolean result;
        if (clipRect != null) {
            canvas.save();
            canvas.clipRect(clipRect);
            result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            result = super.drawChild(canvas, child, drawingTime);
        }
        if (drawChildHook != null) {
            drawChildHook.afterDrawChild(canvas, child, drawingTime);
        }
        return result;
    }
}
