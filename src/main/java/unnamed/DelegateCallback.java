/*
 * Callback interface receiving forwarded touch events and a completion signal.
 */
package unnamed;

import android.view.MotionEvent;

public interface DelegateCallback {

    void onTouchEvent(MotionEvent event);

    void onFinish();
}
