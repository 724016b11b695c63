/*
 * Single-method callback that hands a Rect to its implementer.
 */
package unnamed;

import android.graphics.Rect;

public interface RectCallback {
    void onRect(Rect rect);
}
