/*
 * Static pass-throughs to android.view.Gravity. One places a w by h box inside a container rect
 * and writes the result into outRect. The other resolves START and END gravity into LEFT and RIGHT
 * for a layout direction.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityUtils {

    private GravityUtils() {
    }

    public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }

    public static int resolveAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
