/*
 * Callback handed a Canvas so the implementer can draw onto it.
 */
package unnamed;

import android.graphics.Canvas;

public interface DrawCallback {
    void onDraw(Canvas canvas);
}
