/*
 * Connects application-wide activity lifecycle events to a worker's start and stop cycle. On
 * start, a subclass that opts in through needMonitorActivityLifecycle and supplies an Application
 * gets a callbacks object registered. That object forwards each lifecycle event to the matching
 * hook on this worker. On stop, the callbacks are unregistered from the Application recorded when
 * they were registered. The started hook keeps the latest started activity in a weak reference for
 * getCurrentActivity.
 */
package com.meituan.android.mrn.debug.logcollect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseActivityLifecycleWorker extends BaseWorker {
    // Forwards application-wide activity lifecycle events to the owning worker.
    private static class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Checked before every forward, so callbacks without a worker drop events silently.
         */
        public BaseActivityLifecycleWorker mWorker;

        public ActivityLifecycleCallbacks(@NonNull BaseActivityLifecycleWorker worker) {
            mWorker = worker;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (mWorker != null) {
                mWorker.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mWorker != null) {
                mWorker.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mWorker != null) {
                mWorker.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mWorker != null) {
                mWorker.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mWorker != null) {
                mWorker.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (mWorker != null) {
                mWorker.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mWorker != null) {
                mWorker.onActivityDestroyed(activity);
            }
        }
    }

    public ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    /**
     * Records which Application received the callbacks and is cleared after unregistering, so a
     * repeated onStop does nothing more.
     */
    private Application mRegisteredApplication;

    /**
     * Returns null here, so the base class never registers anything; a subclass must supply the
     * Application to monitor.
     */
    @Nullable
    public Application getApplication() {
        return null;
    }

    /**
     * Held weakly so the tracked activity can be garbage-collected; get() may then return null.
     */
    public WeakReference<Activity> mCurrentActivity;

    @Override
    public void onStart() {
        super.onStart();
        if (needMonitorActivityLifecycle()) {
            Application application = getApplication();
            if (application != null) {
                mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks(this);
                application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                mRegisteredApplication = application;
                // Runs only after registration succeeded, so subclasses can rely on the callbacks
                // being live.
                onRegisterActivityLifecycleCallbacks();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the recorded Application instead of calling getApplication again, so unregistering
        // targets the same instance even if the context is gone.
        Application application = mRegisteredApplication;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mRegisteredApplication = null;
        }
    }

    /**
     * Defaults to false; a subclass must return true for onStart to register callbacks.
     */
    public boolean needMonitorActivityLifecycle() {
        return false;
    }

    public void onRegisterActivityLifecycleCallbacks() {

    }
    public Activity getCurrentActivity() {
        // Null when no activity has started yet or the started one was collected.
        return mCurrentActivity != null? mCurrentActivity.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityStarted(Activity activity) {
        // The only lifecycle hook with a default action: the started activity becomes the current
        // one.
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {

    }
}
