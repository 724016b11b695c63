package unnamed;

import android.graphics.Rect;

/**
 * Interface for a tab overlay that can be refreshed, shown or dismissed, scrolled, titled and
 * asked for its bounds.
 */
public interface TabOverlayView {
    void refresh();

    boolean isAttached();

    void dismiss();

    void setVisible(boolean visible);

    void setTouchEnabled(boolean enabled);

    void scrollTo(int left, int top);

    void setTitle(String title);

    Rect getBounds();
}
