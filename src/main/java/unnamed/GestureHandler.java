/*
 * Declares down and scroll events, index-based item lookup and showing an item within an activity.
 */
package unnamed;

import android.app.Activity;

public interface GestureHandler {
    void onDown();
    void setCallback(IntPairListener callback);
    ExposureSession getItem(int index);
    void onShow(Activity activity, ExposureSession item);
    void setListener(Failure listener);
    boolean onScroll();
}
