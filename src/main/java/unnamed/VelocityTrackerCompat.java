/*
 * Static pass-throughs to VelocityTracker's per-pointer X and Y velocity getters; callers can call
 * the tracker directly.
 */
package unnamed;

import android.view.VelocityTracker;

@Deprecated
public final class VelocityTrackerCompat {

    private VelocityTrackerCompat() {
    }

    @Deprecated
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    @Deprecated
    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
