/*
 * Tracks whether the app has any started activity and notifies registered listeners when that set
 * goes from empty to non-empty (foreground) or back to empty (background). Started activities are
 * held in a weak-keyed set, so an activity that is garbage-collected without a stop callback drops
 * out by itself. The listener list is synchronized and copied before each dispatch, so a listener
 * added during a callback is only notified on a later change. Cleanup tasks run on each activity
 * destroy that happens while no activity is started. The class name of the last resumed activity
 * is kept in a static field.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class AppForegroundTracker extends LifecycleCallbacksAdapter {
    /**
     * Static, so it is shared by every tracker instance; it stays null until the first resume with
     * a non-null activity.
     */
    public static String currentActivityName;
    public List<AppLifecycleListener> listeners;
    public List<AppCleanupTask> destroyTasks;
    public Set<Object> startedActivities;

    public AppForegroundTracker() {
        listeners = Collections.synchronizedList(new ArrayList<>());
        destroyTasks = Collections.synchronizedList(new ArrayList<>());
        startedActivities = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the add, so listeners fire only for the first started activity; starting
        // a second activity while one is running notifies no one.
        if (startedActivities.isEmpty()) {
            ArrayList<AppLifecycleListener> iterListener = new ArrayList<>(listeners);
            for (AppLifecycleListener appLifecycleListener : iterListener) {
                if (appLifecycleListener != null) {
                    appLifecycleListener.applicationEnterForeground();
                }
            }
        }

        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!startedActivities.isEmpty()) {
            // Only an activity this tracker saw start can end the foreground; a stop for an
            // activity not in the set is ignored.
            if (startedActivities.remove(activity)) {
                if (startedActivities.isEmpty()) {
                    ArrayList<AppLifecycleListener> iterListener = new ArrayList<>(listeners);
                    for (AppLifecycleListener appLifecycleListener : iterListener) {
                        if (appLifecycleListener != null) {
                            appLifecycleListener.applicationEnterBackground();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (startedActivities.isEmpty()) {
            // Tasks are not removed after they run, so each one runs again on every later destroy
            // that finds the set empty.
            for (AppCleanupTask task : destroyTasks) {
                task.execute();
            }
        }
    }

    /**
     * 注册前后台变化监听
     */
    public void addListener(AppLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 监听前台Activity变化
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }
}
