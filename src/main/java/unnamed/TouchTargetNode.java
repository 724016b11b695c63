package unnamed;

import android.view.MotionEvent;

/** A node that handles the touches it is the target of. */
public interface TouchTargetNode {
    boolean handleTouchEvent(MotionEvent event);

    /** A view that hands its touches to a node first. */
    interface Filter {
        void bindTouchFilter(TouchTargetNode touchFilter);
    }
}
