/*
 * Lets a view report clipped-subview removal, expose its clipping rect, and refresh it.
 */
package unnamed;

import android.graphics.Rect;

public interface ClippingSubviewsHandler {
    boolean getRemoveClippedSubviews();

    void getClippingRect(Rect rect);

    void updateClippingRect();
}
