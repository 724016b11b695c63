/*
 * Extends SurfaceEventListener with hooks for a Surface being set, resized, shown or hidden, and
 * destroyed, plus touch dispatch returning a boolean.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.Surface;

public interface SurfaceTouchListener extends SurfaceEventListener {
    void setSurface(Surface surface);

    void onDestroySurface();

    void onVisibilityChanged(boolean visible);

    boolean dispatchTouchEvent(MotionEvent event);

    void onSizeChanged(Surface surface, int width, int height);
}
