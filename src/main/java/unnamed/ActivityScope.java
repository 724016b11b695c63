package unnamed;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scope of one Activity: the lifecycle listeners registered for it, told of its create, start,
 * resume, pause and stop steps by ScopeManager.
 */
public class ActivityScope {
    public final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void addLifecycleListener(ActivityLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    void dispatchCreate(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onCreate(activity);
        }
    }

    void dispatchStart(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onStart(activity);
        }
    }

    void dispatchResume(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onResume(activity);
        }
    }

    void dispatchPause(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onPause(activity);
        }
    }

    void dispatchStop(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onStop(activity);
        }
    }
}
