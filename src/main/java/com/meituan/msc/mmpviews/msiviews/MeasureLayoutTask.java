/*
 * Posted from MSCMSIViewGroup.postMeasureLayout, it re-measures the hosted view to the posted
 * width and height and lays it out. Under auto height, a changed height goes to the group: it is
 * resized directly when min/max handling is disabled, otherwise the height is reported through
 * sendHeightEvent or capped by a DelayedMeasureTask.
 */
package com.meituan.msc.mmpviews.msiviews;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

// Measures and lays out the MSI view; with auto height, syncs the group's height to the measured one.
class MeasureLayoutTask implements Runnable {
    final MSCMSIViewGroup owner;
    /**
     * Group height when the task was posted; auto-height changes are detected against it, and
     * DelayedMeasureTask reads it and width back.
     */
    final int height;
    final View view;
    final int width;

    MeasureLayoutTask(MSCMSIViewGroup owner, int height, View toLayout, int width) {
        this.owner = owner;
        this.height = height;
        this.view = toLayout;
        this.width = width;
    }

    @Override
    public void run() {
        if (owner.isFeatureEnabled()) {
            int heightSpec = owner.getAutoHeight() ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            boolean isMinMaxHeightDisabled = owner.isMinMaxHeightDisabled();
            // Auto-height editors with min/max handling on are not laid out here. Otherwise auto
            // height lays the child out at its measured size from its current corner, and fixed
            // height keeps its bounds.
            if (!owner.isAutoHeightEditor() || isMinMaxHeightDisabled) {
                int right = owner.getAutoHeight() ? view.getLeft() + measuredWidth : view.getRight();
                int bottom = owner.getAutoHeight() ? view.getTop() + measuredHeight : view.getBottom();
                view.layout(view.getLeft(), view.getTop(), right, bottom);
                if (!owner.pageFlag()) {
                    view.invalidate();
                }
            }
            if (owner.getAutoHeight() && measuredHeight != height) {
                if (isMinMaxHeightDisabled) {
                    owner.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
                    ViewGroup group = owner;
                    group.layout(group.getLeft(), owner.getTop(), owner.getRight(), owner.getTop() + measuredHeight);
                    owner.invalidate();
                } else {
                    JSONObject maxHeightStyle = owner.getMaxHeightStyle();
                    if (maxHeightStyle == null) {
                        owner.sendHeightEvent(measuredHeight);
                    } else if (measuredHeight > maxHeightStyle.optInt("maxHeight", Integer.MAX_VALUE) && owner.lineCountChanged) {
                        int maxHeight = maxHeightStyle.optInt("maxHeight");
                        owner.lineCountChanged = false;
                        owner.getMsiView().post(new DelayedMeasureTask(this, maxHeight, measuredWidth));
                    } else {
                        owner.sendHeightEvent(measuredHeight);
                    }
                }
            }
        } else {
            // With the feature off, the child is forced to exactly the posted size and re-laid out
            // at its current bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (!owner.pageFlag()) {
                view.invalidate();
            }
        }
    }
}
