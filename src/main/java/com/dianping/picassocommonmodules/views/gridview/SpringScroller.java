package com.dianping.picassocommonmodules.views.gridview;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring that moves a value toward an end value. A SpringLooper calls {@link #advance}
 * with elapsed milliseconds for as long as {@link #systemShouldAdvance} is true; listeners hear each
 * step, the start of motion, the end value changing and the spring coming to rest.
 */
public class SpringScroller {

    /** Physics steps are at most this long so large frame gaps stay stable. */
    private static final double SOLVER_STEP_SECONDS = 0.001;
    /** A single advance never simulates more than this, so a stalled frame does not jump. */
    private static final double MAX_DELTA_SECONDS = 0.064;

    private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    private final SpringLooperFactory.SpringLooper looper;

    private double tension;
    private double friction;
    private double currentValue;
    private double velocity;
    private double endValue;
    private double restSpeedThreshold = 0.005;
    private double displacementFromRestThreshold = 0.005;
    private boolean overshootClampingEnabled;
    private boolean wasAtRest = true;

    /** Tension and friction as in Origami/rebound (e.g. 40 and 7 for a gentle spring). */
    public SpringScroller(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
        this.looper = SpringLooperFactory.createSpringLooper(this);
    }

    public SpringScroller() {
        this(40, 7);
    }

    public SpringScroller addListener(SpringListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public SpringScroller removeListener(SpringListener listener) {
        listeners.remove(listener);
        return this;
    }

    public SpringScroller removeAllListeners() {
        listeners.clear();
        return this;
    }

    public SpringScroller setTension(double tension) {
        this.tension = tension;
        return this;
    }

    public SpringScroller setFriction(double friction) {
        this.friction = friction;
        return this;
    }

    public SpringScroller setOvershootClampingEnabled(boolean enabled) {
        this.overshootClampingEnabled = enabled;
        return this;
    }

    public SpringScroller setRestSpeedThreshold(double threshold) {
        this.restSpeedThreshold = threshold;
        return this;
    }

    public SpringScroller setRestDisplacementThreshold(double threshold) {
        this.displacementFromRestThreshold = threshold;
        return this;
    }

    /** Jumps to {@code value}; with {@code setAtRest} the end value moves there too and motion stops. */
    public SpringScroller setCurrentValue(double value, boolean setAtRest) {
        currentValue = value;
        if (setAtRest) {
            endValue = value;
            velocity = 0;
            looper.stop();
        }
        notifyUpdate();
        if (setAtRest) {
            wasAtRest = true;
        } else {
            startIfNeeded();
        }
        return this;
    }

    public SpringScroller setCurrentValue(double value) {
        return setCurrentValue(value, true);
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /** Sets the target and starts the looper if the spring is not already there. */
    public SpringScroller setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return this;
        }
        endValue = value;
        for (SpringListener listener : listeners) {
            listener.onSpringEndStateChange(this);
        }
        startIfNeeded();
        return this;
    }

    public double getEndValue() {
        return endValue;
    }

    public SpringScroller setVelocity(double velocity) {
        this.velocity = velocity;
        startIfNeeded();
        return this;
    }

    public double getVelocity() {
        return velocity;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) <= restSpeedThreshold
                && Math.abs(endValue - currentValue) <= displacementFromRestThreshold;
    }

    /** True while the spring still has motion to simulate. */
    public boolean systemShouldAdvance() {
        return !isAtRest() || !wasAtRest;
    }

    /** Advances the simulation by {@code deltaMillis} and notifies listeners. */
    public void advance(long deltaMillis) {
        boolean atRest = isAtRest();
        if (atRest && wasAtRest) {
            return;
        }
        double remaining = Math.min(Math.max(deltaMillis, 0) / 1000.0, MAX_DELTA_SECONDS);
        while (!atRest && remaining > 0) {
            double step = Math.min(SOLVER_STEP_SECONDS, remaining);
            remaining -= step;
            // Semi-implicit Euler: Hooke's law pull toward endValue, damped by friction.
            double acceleration = tension * (endValue - currentValue) - friction * velocity;
            velocity += acceleration * step;
            double previous = currentValue;
            currentValue += velocity * step;
            if (overshootClampingEnabled && (previous - endValue) * (currentValue - endValue) < 0) {
                currentValue = endValue;
                velocity = 0;
            }
            atRest = isAtRest();
        }
        if (atRest) {
            currentValue = endValue;
            velocity = 0;
        }
        if (wasAtRest && !atRest) {
            wasAtRest = false;
            for (SpringListener listener : listeners) {
                listener.onSpringActivate(this);
            }
        }
        notifyUpdate();
        if (atRest) {
            wasAtRest = true;
            for (SpringListener listener : listeners) {
                listener.onSpringAtRest(this);
            }
        }
    }

    /** Stops any pending steps; the value stays where it is. */
    public void stop() {
        looper.stop();
    }

    private void startIfNeeded() {
        if (!isAtRest()) {
            if (wasAtRest) {
                wasAtRest = false;
                for (SpringListener listener : listeners) {
                    listener.onSpringActivate(this);
                }
            }
            looper.start();
        }
    }

    private void notifyUpdate() {
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
    }
}
