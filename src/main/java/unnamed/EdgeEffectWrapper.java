/*
 * Forwards overscroll glow calls to one platform EdgeEffect created per instance. Each instance
 * method delegates directly, and the static onPull applies the displacement-aware pull to any
 * EdgeEffect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.widget.EdgeEffect;

/**
 * Thin wrapper around a platform {@link EdgeEffect}.
 */
public final class EdgeEffectWrapper {
    private EdgeEffect edgeEffect;

    @Deprecated
    public EdgeEffectWrapper(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    @Deprecated
    public boolean absorb(int velocity) {
        edgeEffect.onAbsorb(velocity);
        // Returns true unconditionally, because the platform onAbsorb gives no result to pass on.
        return true;
    }

    @Deprecated
    public boolean pull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    @Deprecated
    public boolean pullWithDisplacement(float deltaDistance, float displacement) {
        // The displacement is the touch position across the edge as a fraction of its width, which
        // lets the glow follow the finger.
        EdgeEffectWrapper.onPull(edgeEffect, deltaDistance, displacement);
        return true;
    }

    /**
     * Releases the effect.
     *
     * @return whether the effect has finished
     */
    @Deprecated
    public boolean release() {
        edgeEffect.onRelease();
        // Reports the state right after release; this can still be false while the glow fades out.
        return edgeEffect.isFinished();
    }

    @Deprecated
    public boolean draw(Canvas canvas) {
        // Passes on the platform result, which is true when another frame must be drawn to keep
        // animating.
        return edgeEffect.draw(canvas);
    }

    @Deprecated
    public void finish() {
        edgeEffect.finish();
    }

    @Deprecated
    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    @Deprecated
    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }

    public static void onPull(@NonNull EdgeEffect edge, float deltaDistance, float displacement) {
        edge.onPull(deltaDistance, displacement);
    }
}
