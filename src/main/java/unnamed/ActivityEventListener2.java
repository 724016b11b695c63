/*
 * Listener contract for typed events and binding to a weakly held activity.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface ActivityEventListener2 {
    public void onEvent(String type);

    public void onBind(ActivityBinding activityBinding, WeakReference<Activity> activity);
}
