package unnamed;

import android.view.View;

/**
 * Told when a sticky header starts or stops sticking on top.
 */
public interface StickyListener {

    void onStickyStateChanged(View view, int position, boolean stickyOnTop);
}
