/*
 * Caps an auto-height MSI view at the style's max height. MeasureLayoutTask posts it after a
 * line-count change pushes the measured height past that limit.
 */
package com.meituan.msc.mmpviews.msiviews;

import android.view.View;

class DelayedMeasureTask implements Runnable {
    private final int maxHeight;
    private final int width;

    final MeasureLayoutTask outer;

    DelayedMeasureTask(MeasureLayoutTask measureLayoutTask, int height, int width) {
        this.outer = measureLayoutTask;
        this.maxHeight = height;
        this.width = width;
    }

    @Override
    public void run() {
        // Resizing is skipped when the cursor had to be scrolled into view; that check uses the
        // outer task's posted height, not maxHeight.
        if (!outer.owner.scrollCursorIntoView(outer.height)) {
            outer.view.measure(View.MeasureSpec.makeMeasureSpec(outer.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
            outer.view.layout(outer.view.getLeft(), outer.view.getTop(),
                    outer.view.getLeft() + width, outer.view.getTop() + maxHeight);
            outer.view.invalidate();
        }
    }
}
