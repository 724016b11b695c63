/*
 * Tracks the activity most recently started or resumed, so other code can ask for the current top
 * activity without holding it strongly. getInstance lazily creates a shared tracker that owns one
 * lifecycle callback object; register must be called with the Application before getTopActivity
 * can return anything but null. The callbacks store each started or resumed activity, except
 * UpgradeDialogActivity, in a weak holder and clear it when that same activity is destroyed.
 * Because the reference is weak, a collected activity also reads back as null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.upgrade.UpgradeDialogActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TopActivityTracker {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile TopActivityTracker instance;

    /**
     * Created in the constructor; it is the object registered with the Application and the only
     * source of the top activity.
     */
    public LifecycleCallbacks callbacks;

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(7476467096351113557L);
    }
    public TopActivityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16041873)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16041873);
            return;
        }
        callbacks = new LifecycleCallbacks();
    }

    public static TopActivityTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2163357)) {
            return (TopActivityTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2163357);
        }
        if (instance == null) {
            synchronized (TopActivityTracker.class) {
                // The inner check stops two threads that both saw null from building two trackers.
                if (instance == null) {
                    instance = new TopActivityTracker();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 4326593)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 4326593);
            return;
        }
        // A null application is ignored, leaving the tracker unregistered.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public Activity getTopActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3510800)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3510800);
        }
        // Returns null before register, before any activity has started, or after the tracked one
        // was destroyed.
        return callbacks.getCurrentActivity();
    }


    /**
     * Only started, resumed and destroyed events change the tracked activity; the other callbacks
     * are empty.
     */
    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Holds the activity weakly so tracking never keeps a finished activity from being
         * collected.
         */
        public WeakHolder<Activity> holder;
        public static ChangeQuickRedirect changeQuickRedirect;

        public LifecycleCallbacks() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10423027)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10423027);
                return;
            }
            holder = new WeakHolder<>();
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2593626)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2593626);
                return;
            }
            // UpgradeDialogActivity is skipped so that showing it does not replace the tracked
            // activity.
            if (activity instanceof UpgradeDialogActivity) {
                return;
            }
            // Started and resumed both set the reference, so the latest event wins; for example A
            // resumed then B started makes B the top even before B resumes.
            holder.setRef(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6901878)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6901878);
                return;
            }
            if (activity instanceof UpgradeDialogActivity) {
                return;
            }
            holder.setRef(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 8300867)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 8300867);
                return;
            }
            // Cleared only when the destroyed activity is the tracked one; destroying A while B is
            // tracked changes nothing.
            if (getCurrentActivity() == activity) {
                holder.setRef(null);
            }
        }

        public Activity getCurrentActivity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1539008)) {
                return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1539008);
            }
            return holder.getRef();
        }
    }

    /**
     * Wraps one weak reference that each setRef call replaces.
     */
    public static class WeakHolder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<T> ref;
         public T getRef() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8898159)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8898159);
            }
            // Null when nothing was set, when null was set, or when the referent has been garbage
            // collected.
            return ref != null ? ref.get() : null;
        }

        public void setRef(T value) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4588659)) {
                PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4588659);
                return;
            }
            // Null is stored as a null field rather than a WeakReference to null, which the null
            // check in getRef relies on.
            ref = value == null ? null : new WeakReference<>(value);
        }
    }
}
