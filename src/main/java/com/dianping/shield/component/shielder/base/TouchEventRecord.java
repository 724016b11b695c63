/*
 * Snapshot of one MotionEvent: raw screen position, action and wall-clock capture time, plus a
 * free-form tag.
 */
package com.dianping.shield.component.shielder.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import unnamed.DisplayUtils;

public final class TouchEventRecord {

    public float rawX;
    public float rawY;
    public int action;

    @NonNull
    public String tag = "";

    public long timestamp;

    @NonNull
    public MotionEvent event;

    public static TouchEventRecord obtain(@NonNull Context context, @NonNull MotionEvent event, int slop) {
        int pixelSlop = DisplayUtils.dpToPx(context, slop);
        return new TouchEventRecord(event, pixelSlop, context);
    }

    public final void setTag(@NonNull String value) {
        tag = value;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final float getRawX() {
        return rawX;
    }

    public final float getRawY() {
        return rawY;
    }

    public int getAction() {
        return action;
    }

    /**
     * Position and action are copied at construction, so later reads don't depend on the event
     * object's state. getAction keeps pointer-index bits, so secondary-pointer actions never equal
     * ACTION_DOWN or ACTION_UP.
     */
    public TouchEventRecord(@NonNull MotionEvent event, int pixelSlop, Context context) {
        this.event = event;
        this.tag = "";
        this.rawX = this.event.getRawX();
        this.rawY = this.event.getRawY();
        this.action = this.event.getAction();
        // Wall-clock milliseconds, not the event's own time; TouchSequence compares these to drop
        // duplicate moves.
        this.timestamp = System.currentTimeMillis();
    }
}
