/*
 * Keeps one tracker per process whose lifecycle callbacks remember the activity that most recently
 * started or resumed, so callers can ask for the current activity. getInstance builds the
 * ActivityTracker2 lazily, and its constructor creates the ActivityStackTracker that
 * getCurrentActivity reads. The holders change only when the Android lifecycle methods are invoked
 * on that callbacks object, so getCurrentActivity returns null until it has received events. Every
 * method first asks PatchProxy whether a Robust patch redirect covers it, and if so the dispatched
 * patch runs in place of the body.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Singleton to track activities.
 */
public class ActivityTracker2 {

    /**
     * Robust redirect consulted by each PatchProxy check in this class; while it is null, the
     * original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8820506437623832212L);
    }

    /**
     * Set on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    public static ActivityTracker2 instance;

    public static ActivityTracker2 getInstance() {
        // When a patch covers this method, its returned object is used and the lazy creation below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 16680542)) {
            return (ActivityTracker2) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 16680542);
        }
        if (instance == null) {
            instance = new ActivityTracker2();
        }
        return instance;
    }

    /**
     * Lifecycle callbacks whose holders back getCurrentActivity; each tracker creates exactly one
     * in its constructor.
     */
    public ActivityStackTracker callbacks;

    public ActivityTracker2() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16428077)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16428077);
            return;
        }
        callbacks = new ActivityStackTracker();
    }

    @Nullable
    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6912342)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6912342);
        }
        // Reads the resumed holder, which holds the activity that last started or resumed and has
        // not since stopped, or null.
        return callbacks.getResumedActivity();
    }

    /**
     * Receives Activity lifecycle events and keeps two holders. One holds the last started or
     * resumed activity until that activity stops. The other holds it until that activity is
     * destroyed.
     */
    private static class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakHolder<Activity> resumedActivities;
        public WeakHolder<Activity> startedActivities;

        public ActivityStackTracker() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11307249)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11307249);
                return;
            }
            resumedActivities = new WeakHolder<>();
            startedActivities = new WeakHolder<>();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 10608680)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 10608680);
                return;
            }
            // A start also fills the resumed holder, so a newly started activity counts as current
            // before its onResume arrives.
            resumedActivities.set(activity);
            startedActivities.set(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6120376)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6120376);
                return;
            }
            resumedActivities.set(activity);
            startedActivities.set(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 3888023)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 3888023);
                return;
            }
            // The holder is cleared only if the stopping activity is the one it holds, compared by
            // identity. For example, if A resumes and then B resumes, a later stop of A leaves B
            // in place.
            if (getResumedActivity() == activity) {
                resumedActivities.set(null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 13114078)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 13114078);
                return;
            }
            // Identity check as in onActivityStopped: destroying an activity other than the held
            // one leaves the started holder unchanged.
            if (getStartedActivity() == activity) {
                startedActivities.set(null);
            }
        }

        @Nullable
        public Activity getStartedActivity() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12726750)) {
                return (Activity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12726750);
            }
            return startedActivities.get();
        }

        @Nullable
        public Activity getResumedActivity() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2309091)) {
                return (Activity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2309091);
            }
            return resumedActivities.get();
        }
    }
}
