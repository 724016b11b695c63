/*
 * Supplies content and overlay views plus visibility, attachment and top padding.
 */
package unnamed;

import android.view.View;

public interface ViewProvider3 {

    View getContentView();

    View getOverlayView();

    boolean isShown();

    boolean isAttached();

    int getPaddingTop();
}
