package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the metrics SDK when the app goes to the foreground (its first activity started) or the
 * background (its last started activity stopped), and relays activity lifecycle events. It
 * follows the application given to attach (ContextProvider.updateContext does so).
 */
public final class AppBus implements Application.ActivityLifecycleCallbacks {

    public interface OnForegroundListener {
        void onForeground();
    }

    public interface OnBackgroundListener {
        void onBackground();
    }

    /** A foreground listener that works on the main thread. */
    public interface OnForegroundUIListener extends OnForegroundListener {
    }

    /** A background listener that works on the main thread. */
    public interface OnBackgroundUIListener extends OnBackgroundListener {
    }

    private static final AppBus INSTANCE = new AppBus();

    private final List<OnForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    private volatile Application application;
    private volatile int startedCount;
    private volatile String currentPageName;

    private AppBus() {
    }

    public static AppBus getInstance() {
        return INSTANCE;
    }

    /** Follows the application's activities; later calls do nothing. */
    public synchronized void attach(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** The class name of the activity resumed last, or null before any. */
    public String getCurrentPageName() {
        return currentPageName;
    }

    public void register(OnForegroundListener listener) {
        register(listener, false);
    }

    /** callNow: when the app is already in the foreground, the listener hears so at once. */
    public void register(OnForegroundListener listener, boolean callNow) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
            if (callNow && isForeground()) {
                listener.onForeground();
            }
        }
    }

    public void register(OnBackgroundListener listener) {
        register(listener, false);
    }

    /** callNow: when the app is already in the background, the listener hears so at once. */
    public void register(OnBackgroundListener listener, boolean callNow) {
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
            if (callNow && !isForeground()) {
                listener.onBackground();
            }
        }
    }

    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null && !lifecycleCallbacks.contains(callbacks)) {
            lifecycleCallbacks.add(callbacks);
        }
    }

    /** Removes the object from every list it is in. */
    public void unregister(Object listener) {
        foregroundListeners.remove(listener);
        backgroundListeners.remove(listener);
        lifecycleCallbacks.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityStarted(activity);
        }
        if (startedCount == 1) {
            for (OnForegroundListener listener : foregroundListeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPageName = activity == null ? null : activity.getClass().getName();
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityStopped(activity);
        }
        if (startedCount == 0) {
            for (OnBackgroundListener listener : backgroundListeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
            callbacks.onActivityDestroyed(activity);
        }
    }
}
