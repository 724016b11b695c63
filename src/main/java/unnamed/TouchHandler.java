package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The first touch listener a TouchListenerDispatcher asks; true when it handled the event.
 */
public interface TouchHandler {
    boolean onTouch(View view, MotionEvent motionEvent);
}
