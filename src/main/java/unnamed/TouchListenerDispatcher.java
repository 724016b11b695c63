/*
 * Forwards each touch event to up to two listeners in a fixed order and reports it handled if
 * either one returned true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 链式调用OnTouchListener的分发器
 */

public class TouchListenerDispatcher implements View.OnTouchListener {
    public TouchHandler firstListener;
    /**
     * Either listener may be null, and null ones are skipped.
     */
    public View.OnTouchListener secondListener;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        if (firstListener != null) {
            // The non-short-circuit |= means the second listener still receives the event even
            // after the first has consumed it.
            handled |= firstListener.onTouch(view, motionEvent);
        }
        if (secondListener != null) {
            handled |= secondListener.onTouch(view, motionEvent);
        }

        // Returns false when both listeners are null or neither handled the event.
        return handled;
    }

    public TouchHandler getFirstListener() {
        return firstListener;
    }

    public void setFirstListener(TouchHandler listener) {
        firstListener = listener;
    }

    public void setSecondListener(View.OnTouchListener listener) {
        secondListener = listener;
    }
}
