/*
 * Keeps weak references to the most recently resumed and stopped Activity, and forwards
 * Application lifecycle callbacks to a static listener list. Once registerLifecycle hooks one
 * Application callback, each lifecycle event goes to each LifecycleListener2 in list order. The
 * built-in ActivityRefListener is added first and updates the two shared static references that
 * the getters read. Because the references are weak, a getter can return null even after an
 * activity was recorded.
 */
package com.sankuai.meituan.print.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {

    /**
     * Set by ActivityRefListener on each resume, and cleared only when that same instance is
     * destroyed.
     */
    public static WeakReference<Activity> resumedActivity = null;

    /**
     * Holds the last stopped activity. It is cleared on any destroy, and when the same activity
     * resumes again.
     */
    public static WeakReference<Activity> stoppedActivity = null;

    public static CopyOnWriteArrayList<String> names = new CopyOnWriteArrayList<>();

    /**
     * Copy-on-write, so listeners can be added or removed while an event loop is running; each
     * loop walks a snapshot taken when it starts.
     */
    public static CopyOnWriteArrayList<LifecycleListener2> listeners = new CopyOnWriteArrayList<>();

    static {
        // Added in the static initializer so it is first in the list, and the shared references
        // are updated before any later-registered listener runs.
        listeners.add(new ActivityRefListener());
    }

    /**
     * Returns null when nothing has been resumed yet, after the reference was cleared, or once the
     * activity has been garbage-collected.
     */
    public static Activity getResumedActivity() {
        WeakReference<Activity> resumed = resumedActivity;
        if (resumed == null) {
            return null;
        } else {
            return resumed.get();
        }
    }

    public static Activity getStoppedActivity() {
        WeakReference<Activity> stopped = stoppedActivity;
        if (stopped == null) {
            return null;
        }
        return stopped.get();
    }

    /**
     * Tracking only starts after this is called. Each call registers one more callback with the
     * Application, so calling it twice makes every listener receive each event twice.
     */
    public static void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivitySaveInstanceState(activity, bundle);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (LifecycleListener2 listener : (CopyOnWriteArrayList<LifecycleListener2>) getListeners()) {
                    listener.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * Returns a raw type, which is why each loop above casts the result back.
     */
    public static CopyOnWriteArrayList getListeners() {
        return listeners;
    }

    private static class ActivityRefListener extends LifecycleListener2 {

        @Override
        public void onActivityResumed(Activity activity) {
            setResumedActivity(new WeakReference<>(activity));
            // Covers a stop followed by a restart of the same instance: stopped=A, then A resumes,
            // so resumed and stopped match and stopped is cleared.
            if (getResumedActivity() == getStoppedActivity()) {
                setStoppedActivity(null);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Stopped is cleared for any destroyed activity, not only the one it points to;
            // resumed is cleared only for the same instance.
            setStoppedActivity(null);
            if (getResumedActivity() == activity) {
                setResumedActivity(null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            setStoppedActivity(new WeakReference<>(activity));
        }
    }

    public static WeakReference setResumedActivity(WeakReference resumed) {
        resumedActivity = resumed;
        return resumedActivity;
    }

    public static WeakReference setStoppedActivity(WeakReference stopped) {
        stoppedActivity = stopped;
        return stoppedActivity;
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the events it needs.
     */
    public static class LifecycleListener2 implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

}
