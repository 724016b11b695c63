package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one ActivityScope per live Activity and passes the activity's lifecycle steps to the
 * listeners of its scope. The scope is dropped when the activity is destroyed.
 */
public class ScopeManager implements Application.ActivityLifecycleCallbacks {
    private static volatile ScopeManager instance;

    private final Map<Activity, ActivityScope> scopes = new WeakHashMap<>();
    private Application registeredWith;

    public static ScopeManager getInstance() {
        if (instance == null) {
            synchronized (ScopeManager.class) {
                if (instance == null) {
                    instance = new ScopeManager();
                }
            }
        }
        return instance;
    }

    public synchronized ActivityScope getScope(Activity activity) {
        if (activity == null) {
            return null;
        }
        Application application = activity.getApplication();
        if (registeredWith == null && application != null) {
            registeredWith = application;
            application.registerActivityLifecycleCallbacks(this);
        }
        ActivityScope scope = scopes.get(activity);
        if (scope == null) {
            scope = new ActivityScope();
            scopes.put(activity, scope);
        }
        return scope;
    }

    private synchronized ActivityScope peek(Activity activity) {
        return scopes.get(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityScope scope = peek(activity);
        if (scope != null) {
            scope.dispatchCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityScope scope = peek(activity);
        if (scope != null) {
            scope.dispatchStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityScope scope = peek(activity);
        if (scope != null) {
            scope.dispatchResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityScope scope = peek(activity);
        if (scope != null) {
            scope.dispatchPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityScope scope = peek(activity);
        if (scope != null) {
            scope.dispatchStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            scopes.remove(activity);
        }
    }
}
