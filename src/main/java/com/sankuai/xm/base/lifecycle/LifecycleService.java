package com.sankuai.xm.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.sankuai.xm.base.EnvContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host app's activities: the one on top, and whether the app is in the foreground
 * (some activity started) or the background, telling IAppLifecycleListeners of each change. With
 * manual checking on, the state is left to whoever sets it and no changes are reported.
 * Listeners bound to an activity with bindListener follow that activity's lifecycle and are
 * dropped once it is destroyed.
 */
public class LifecycleService implements Application.ActivityLifecycleCallbacks {

    private static final LifecycleService INSTANCE = new LifecycleService();

    private final List<IAppLifecycleListener> mAppListeners = new CopyOnWriteArrayList<>();
    private final Map<Activity, List<ILifecycleListener>> mBoundListeners = new WeakHashMap<>();
    private Application mApp;
    private WeakReference<Activity> mTopActivity;
    private int mStartedCount;
    private volatile int mAppState = EnvContext.APP_STATE_UNKNOWN;
    private volatile boolean mManualCheck;

    public static LifecycleService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, false);
    }

    public synchronized void init(Context context, boolean manualCheck) {
        mManualCheck = manualCheck;
        if (mApp != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            mApp = (Application) app;
        } else if (context instanceof Application) {
            mApp = (Application) context;
        }
        if (mApp != null) {
            mApp.registerActivityLifecycleCallbacks(this);
        }
        if (context instanceof Activity) {
            mTopActivity = new WeakReference<>((Activity) context);
        }
    }

    public Application getApp() {
        return mApp;
    }

    public Activity getTopActivity() {
        WeakReference<Activity> ref = mTopActivity;
        return ref == null ? null : ref.get();
    }

    public int getAppState() {
        return mAppState;
    }

    public void appStateManualCheck(boolean manual) {
        mManualCheck = manual;
    }

    public void addAppLifecycleListener(IAppLifecycleListener listener) {
        if (listener != null && !mAppListeners.contains(listener)) {
            mAppListeners.add(listener);
        }
    }

    public void removeAppLifecycleListener(IAppLifecycleListener listener) {
        mAppListeners.remove(listener);
    }

    /**
     * Binds listener to the activity that context belongs to (the context itself, or the activity
     * a ContextWrapper wraps). A context of no activity binds nothing.
     */
    public static void bindListener(Context context, ILifecycleListener listener) {
        INSTANCE.bind(findActivity(context), listener);
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    private void bind(Activity activity, ILifecycleListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        synchronized (this) {
            if (mApp == null && activity.getApplication() != null) {
                mApp = activity.getApplication();
                mApp.registerActivityLifecycleCallbacks(this);
            }
        }
        synchronized (mBoundListeners) {
            List<ILifecycleListener> listeners = mBoundListeners.get(activity);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mBoundListeners.put(activity, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private List<ILifecycleListener> boundListeners(Activity activity, boolean remove) {
        synchronized (mBoundListeners) {
            List<ILifecycleListener> listeners = remove ? mBoundListeners.remove(activity) : mBoundListeners.get(activity);
            return listeners == null ? new ArrayList<ILifecycleListener>() : new ArrayList<>(listeners);
        }
    }

    private void setAppState(int state) {
        if (mAppState == state) {
            return;
        }
        mAppState = state;
        if (mManualCheck) {
            return;
        }
        for (IAppLifecycleListener listener : mAppListeners) {
            listener.onAppStateChange(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = new WeakReference<>(activity);
        for (ILifecycleListener listener : boundListeners(activity, false)) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        setAppState(EnvContext.APP_STATE_FOREGROUND);
        for (ILifecycleListener listener : boundListeners(activity, false)) {
            listener.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
        for (ILifecycleListener listener : boundListeners(activity, false)) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ILifecycleListener listener : boundListeners(activity, false)) {
            listener.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount = Math.max(0, mStartedCount - 1);
        if (mStartedCount == 0) {
            setAppState(EnvContext.APP_STATE_BACKGROUND);
        }
        for (ILifecycleListener listener : boundListeners(activity, false)) {
            listener.onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            mTopActivity = null;
        }
        for (ILifecycleListener listener : boundListeners(activity, true)) {
            listener.onDestroyView(activity);
            listener.onDestroy(activity);
        }
    }
}
