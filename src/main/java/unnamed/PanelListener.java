/*
 * Callbacks for state changes, slide offsets, scroll checks and child attach, detach and removal.
 */
package unnamed;

import android.view.View;

public interface PanelListener {
    void onStateChanged(int newState);
    void onSlide(float slideOffset);
    
    boolean canScrollUp();
    boolean canScrollDown();
    
    void onViewAttached(View child);
    void onViewDetached(View child);
    void onViewRemoved(View child);
}
