package unnamed;

import android.view.View;

/**
 * Lets callers find a view by position, read its decorated top and post work.
 */
public interface LayoutHelper2 {

    View findViewByPosition(int position);

    int getDecoratedTop(View view);

    /** Runs action, then refreshes the sticky headers. */
    void updateHeadersOnBdc(Runnable action);
}
