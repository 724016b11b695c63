package com.meituan.msc.mmpviews.lazyload;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;

/**
 * Follows a fling with the platform scroller's spline model: from the start velocity it tells how much velocity is
 * left now and how far a fling of a given velocity goes, so a fling that hits an edge can be handed on to another
 * scrolling view.
 */
public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private final float physicalCoeff;
    private final float friction = ViewConfiguration.getScrollFriction();
    private float startVelocity;
    private long startTime;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = 9.80665f * 39.37f * ppi * 0.84f;
    }

    /** A fling starts with velocity (px/s). */
    public void start(int velocity) {
        startVelocity = velocity;
        startTime = SystemClock.uptimeMillis();
    }

    public void reset() {
        startVelocity = 0;
        startTime = 0;
    }

    public boolean hasVelocity() {
        return startVelocity != 0;
    }

    /** The velocity (px/s) the fling has left now, 0 once it has run its course. */
    public float getRemainingVelocity() {
        if (startVelocity == 0) {
            return 0;
        }
        double duration = getFlingDuration(startVelocity);
        double elapsed = SystemClock.uptimeMillis() - startTime;
        if (duration <= 0 || elapsed >= duration) {
            return 0;
        }
        // Under the spline model the duration grows as |v| ^ (1 / (DECELERATION_RATE - 1)).
        return (float) (startVelocity * Math.pow((duration - elapsed) / duration, DECELERATION_RATE - 1));
    }

    /** How far (px) a fling of velocity goes. */
    public double getFlingDistance(float velocity) {
        if (velocity == 0) {
            return 0;
        }
        double l = getDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return friction * physicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    private double getFlingDuration(float velocity) {
        double l = getDeceleration(velocity);
        return 1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0));
    }

    private double getDeceleration(float velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
    }
}
