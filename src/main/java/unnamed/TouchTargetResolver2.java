package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.swmansion.gesturehandler.PointerEventsConfig;

/**
 * Touch-target lookup: child views by index, each view's PointerEventsConfig, and whether a group
 * handles touches.
 */
public interface TouchTargetResolver2 {
    View getChildAtIndex(ViewGroup viewGroup, int i);

    PointerEventsConfig getPointerEventsConfig(View view);

    boolean shouldHandleTouches(ViewGroup viewGroup);
}
