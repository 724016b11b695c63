/*
 * Saves a translucent canvas layer with the saveLayerAlpha overload that fits the running Android
 * version.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    private CanvasCompat() {
    }

    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        // Up to Lollipop the flags overload is used, and 31 is Canvas.ALL_SAVE_FLAG, which saves
        // every state.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, 31);
    }
}
