/*
 * Tunes a SwipeDismissBehavior for snackbar views and pauses a TimedCallbackManager timeout while
 * a finger is down on the view, resuming it when the touch ends.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.SwipeDismissBehavior;
import android.view.MotionEvent;
import android.view.View;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SwipeDismissListener {
    private TimedCallbackManager.DismissCallback callback;

    // Fading starts after 10% of the view's width and completes at 60%; direction 0 is
    // SWIPE_DIRECTION_START_TO_END.
    public SwipeDismissListener(SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(0);
    }

    public void onTouchEvent(CoordinatorLayout layout, View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts outside the view falls through to break and leaves the timer
                // running.
                if (layout.isPointInChildBounds(view, (int) event.getX(), (int) event.getY())) {
                    TimedCallbackManager.getInstance().pauseTimeout(this.callback);
                    return;
                }
                break;
            // Resumes even when the matching down landed outside the view.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TimedCallbackManager.getInstance().resumeTimeout(this.callback);
                return;
            case MotionEvent.ACTION_MOVE:
            default:
                return;
        }

    }

    // Only SnackbarLayout views may be swiped away.
    public boolean canSwipe(View view) {
        return view instanceof Snackbar.SnackbarLayout;
    }
}
