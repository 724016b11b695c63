package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AuroraApplication's activity lifecycle dispatcher: it registers itself once with the platform
 * (through registerCallbacksSuper) and relays every event to the callbacks registered through the
 * application. It keeps the count of started activities for the whole app, tells each
 * ActivitySwitchCallbacks when the app goes to the foreground or the background, and keeps
 * ActivityTracker.currentActivity on the resumed activity.
 */
public class LifecycleDispatcher2 implements Application.ActivityLifecycleCallbacks {

    public final AuroraApplication<?> application;
    public final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    public volatile boolean attached;
    /**
     * Activities started and not yet stopped. A stop and start for a configuration change keeps
     * the app in the foreground.
     */
    public int startedCount;
    public boolean changingConfigurations;

    public LifecycleDispatcher2(AuroraApplication<?> application) {
        this.application = application;
    }

    public void registerCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            return;
        }
        attach();
        callbacks.add(callback);
    }

    public void unregisterCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    /**
     * Registered on first use, so the platform list is not touched while the application is still
     * being constructed.
     */
    private void attach() {
        if (attached) {
            return;
        }
        synchronized (this) {
            if (!attached) {
                application.registerCallbacksSuper(this);
                attached = true;
            }
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        boolean toForeground = startedCount == 1 && !changingConfigurations;
        changingConfigurations = false;
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
        if (toForeground) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                if (callback instanceof ActivitySwitchCallbacks) {
                    ((ActivitySwitchCallbacks) callback).onForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.currentActivity = activity;
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        changingConfigurations = activity != null && activity.isChangingConfigurations();
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
        }
        if (startedCount == 0 && !changingConfigurations) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                if (callback instanceof ActivitySwitchCallbacks) {
                    ((ActivitySwitchCallbacks) callback).onBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityTracker.currentActivity == activity) {
            ActivityTracker.currentActivity = null;
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }
}
