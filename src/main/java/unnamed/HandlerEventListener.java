/*
 * Receives a handler's state changes, as new and previous state, and its touch events.
 */
package unnamed;

import android.view.MotionEvent;

public interface HandlerEventListener<T extends com.swmansion.gesturehandler.a> {

    void onHandlerChange(T handler, int newState, int prevState);

    void onTouchEvent(T handler, MotionEvent event);
}
