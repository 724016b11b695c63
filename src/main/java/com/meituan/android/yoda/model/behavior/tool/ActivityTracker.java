/*
 * Keeps process-wide static state for the watched activity: the Application, a weak reference to
 * the current activity, one AccelerometerMonitor and one set of activity lifecycle callbacks.
 * startWatching stores the application on first use and makes the activity current. It then starts
 * a monitor unless the existing one's token matches the activity's class name, and registers the
 * callbacks once. Those callbacks move the current activity to each activity that resumes.
 * stopWatching only stops the monitor, while reset stops it, unregisters the callbacks and clears
 * the fields so the next startWatching starts over.
 */
package com.meituan.android.yoda.model.behavior.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import unnamed.AccelerometerMonitor;
import unnamed.UiUtils3;

public class ActivityTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6238752201353459129L);
    }
    /**
     * At most one monitor exists at a time. startWatching replaces it, stopWatching stops it but
     * leaves it in the field, and reset stops and nulls it.
     */
    public static AccelerometerMonitor activityWatcher = null;
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    /**
     * Set by the first startWatching after a reset and read by getApplication, so it is null
     * before any activity is watched.
     */
    public static Application application = null;

    /**
     * Held weakly, so the activity can still be garbage collected. The field may be null or hold a
     * cleared reference.
     */
    public static WeakReference<Activity> currentActivity = null;

    private static void setCurrentActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,16730840)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,16730840);
            return;
        }
        // Passing the same activity keeps the existing reference, while a different one clears the
        // old reference before it is replaced.
        if (currentActivity != null) {
            if (activity == currentActivity.get()) {
                return;
            } else {
                currentActivity.clear();
            }
        }
        currentActivity = new WeakReference<>(activity);
    }
    public static void reset(){
        if(PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,13608255)){
            PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,13608255);
            return;
        }
        if (activityWatcher != null) {
            activityWatcher.stopListening();
            activityWatcher = null;
        }
        if (lifecycleCallbacks != null) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            lifecycleCallbacks = null;
        }
        // The reference is cleared and nulled only while it still points to an activity. An
        // already-collected reference stays in the field until the next setCurrentActivity
        // replaces it.
        if (currentActivity != null) {
            if (currentActivity.get() != null) {
                currentActivity.clear();
                currentActivity = null;
            }
        }
        application = null;
    }
    public static void startWatching(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,15269299)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,15269299);
            return;
        }
        if(UiUtils3.isActivityDestroyed(activity))
            return;
        // The first activity's application is kept. Later calls with other activities do not
        // overwrite it until reset.
        if (application == null) {
            application = activity.getApplication();
        }
        // The activity becomes current before the token check, so a repeat call for the same class
        // still updates the current activity.
        setCurrentActivity(activity);
        // For example, a second instance of the same activity class returns at the token check and
        // keeps the existing monitor, even if stopWatching stopped it earlier.
        if (activityWatcher != null) {
            // Already watching an activity of this class
            if (activity.getClass().getName().equalsIgnoreCase(activityWatcher.token)) {
                return;
            }
            activityWatcher.stopListening();
        }
        // A new monitor is created only when the class differs from the previous monitor's token.
        activityWatcher = new AccelerometerMonitor();
        activityWatcher.startListening(activity);

        // Uses the stored application, which may come from an earlier activity. Registration
        // happens once per reset.
        registerLifecycle(application);
    }

    private static void registerLifecycle(Application application) {
        if(PatchProxy.isSupport(new Object[]{application},null,changeQuickRedirect,5935017)){
            PatchProxy.accessDispatch(new Object[]{application},null,changeQuickRedirect,5935017);
            return;
        }
        // Prevents a second set of callbacks from being registered.
        if (lifecycleCallbacks != null)
            return;
        // Keeps the most recently resumed activity as the current one
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        };

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void stopWatching(Activity activity){
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,11735706)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,11735706);
            return;
        }
        // The argument is used only for this destroyed check. For a live activity, the current
        // monitor is stopped whatever class it watches.
        if(UiUtils3.isActivityDestroyed(activity)){
            return;
        }

        if(activityWatcher!=null){
            activityWatcher.stopListening();
        }

    }

    /**
     * Called by the lifecycle callbacks on each resume. It skips PatchProxy and goes straight to
     * setCurrentActivity.
     */
    public static void onResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    public static Application getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        if(PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,1699064)){
            return (Activity) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,1699064);
        }
        // Null before any startWatching, after reset, or once the activity has been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }
}
