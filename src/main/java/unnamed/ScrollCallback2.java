/*
 * Callback for a view's scroll changes, over-scrolls, toggling of scrolling, and the end of
 * scrolling.
 */
package unnamed;

import android.view.View;

public interface ScrollCallback2 {
    void onOverScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onScrollEnabledChanged(boolean enabled);

    void onScrollEnd();
}
