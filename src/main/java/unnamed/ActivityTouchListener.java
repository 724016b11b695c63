/*
 * Single-method callback that receives a MotionEvent along with an Activity that may be null.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

public interface ActivityTouchListener {
    void onTouch(@Nullable Activity activity, MotionEvent motionEvent);
}
