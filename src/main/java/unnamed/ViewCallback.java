package unnamed;

import android.view.View;

/**
 * Takes a View on attach, detach and update events for that view.
 */
public interface ViewCallback {
    void onViewAttached(View view);

    void onViewDetached(View view);

    void onViewUpdated(View view);
}
