/*
 * Contract for a host that adds and removes FrameLayout overlays and accepts a method-less
 * listener.
 */
package unnamed;

import android.widget.FrameLayout;

public interface OverlayHost {
    interface OverlayListener {
    }

    void setOverlayListener(OverlayListener listener);

    void addOverlay(FrameLayout layout);

    void removeOverlay(FrameLayout layout);
}
