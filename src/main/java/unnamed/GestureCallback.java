/*
 * Receives gesture events: status codes with messages, point moves, scale changes and show or hide
 * changes.
 */
package unnamed;

import android.graphics.PointF;

public interface GestureCallback {
    void onCodeReceived(int code, String message);

    void onPointChanged(PointF point, boolean flag);

    void onScaleChanged(float scale);

    void onShowChanged(boolean shown);
}
