/*
 * ActivityTouchListener that receives each touch event along with its activity, which may be null.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

public interface TouchListener extends ActivityTouchListener {
    void onActivityTouch(@Nullable Activity activity, MotionEvent motionEvent);
}
