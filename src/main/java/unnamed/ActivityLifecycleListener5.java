package unnamed;

import android.app.Activity;

/**
 * The activity callbacks that ActivityMonitor2 hands on to its listeners. Created and destroyed
 * come only for a non-null activity; a listener that has no use for the create step need not
 * implement it.
 */
public interface ActivityLifecycleListener5 {

    default void onActivityCreated(Activity activity) {
    }

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
