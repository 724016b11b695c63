/*
 * Single-method contract shaped like ViewGroup.onInterceptTouchEvent, with the host ViewGroup
 * passed in alongside the MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

public interface TouchInterceptor {

   boolean onInterceptTouchEvent(ViewGroup host, MotionEvent event);
}
