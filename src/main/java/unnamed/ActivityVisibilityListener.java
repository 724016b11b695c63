/*
 * Callback contract notified when an activity becomes shown or hidden.
 */
package unnamed;

import android.app.Activity;

public interface ActivityVisibilityListener {
    void onActivityShow(Activity activity);
    void onActivityHide(Activity activity);
}
