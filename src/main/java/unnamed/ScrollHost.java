package unnamed;

import android.view.View;

/**
 * A shell that scrolls its content: where the content is scrolled to, which way it scrolls (1 vertical,
 * 0 horizontal), the view that scrolls, and a way to scroll it.
 */
public interface ScrollHost {
    int getScrollLeft();

    int getScrollTop();

    int getOrientation();

    View getTargetView();

    void scrollContentTo(int x, int y);
}
