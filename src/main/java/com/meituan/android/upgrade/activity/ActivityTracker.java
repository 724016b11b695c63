/*
 * Keeps a weak reference to the app's most recently started or resumed activity, for code that
 * needs the current foreground Activity. A lazily created singleton owns one
 * CurrentActivityTracker. register must attach it to the Application before getCurrentActivity can
 * return anything. Until then, or after the tracked activity is destroyed or collected, the result
 * is null. Started and resumed events overwrite the reference, except for UpgradeDialogActivity,
 * which is never tracked. Most methods first ask PatchProxy whether a patch applies; if so they
 * dispatch to it and skip their own body.
 */
package com.meituan.android.upgrade.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.upgrade.UpgradeDialogActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once in the constructor; the same instance is given to register and answers
     * getCurrentActivity.
     */
    private CurrentActivityTracker lifecycleTracker;

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ActivityTracker instance;

    static {
        com.meituan.android.paladin.b.a("53f9c98d4659ee09aeeee5a74cd8cae2");
    }

    public static ActivityTracker getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch redirect
        if (PatchProxy.isSupport(args, null, redirect, true, "c5c675842b62863e5551313d9aa53e66",
                4611686018427387904L)) {
            return (ActivityTracker) PatchProxy.accessDispatch(args, null, redirect, true,
                    "c5c675842b62863e5551313d9aa53e66");
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public ActivityTracker() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e3319e7aadce84ead8b5e830ca90bfde",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e3319e7aadce84ead8b5e830ca90bfde");
            return;
        }
        lifecycleTracker = new CurrentActivityTracker();
    }

    /** Hands the lifecycle tracker to the Application, so started and resumed activities are recorded. */
    public void register(Application application) {
        // Until this runs, no lifecycle events arrive and getCurrentActivity keeps returning null.
        application.registerActivityLifecycleCallbacks(lifecycleTracker);
    }

    public Activity getCurrentActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5f26a33a17bbaaee152308755d3909f7",
                4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(args, this, redirect, false,
                    "5f26a33a17bbaaee152308755d3909f7");
        }
        return lifecycleTracker.getCurrentActivity();
    }

    public static class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Weak so that tracking does not keep a finished activity alive; a read may return null
         * once the activity has been collected.
         */
        private WeakHolder<Activity> currentActivity;

        /**
         * Private, so only the enclosing ActivityTracker can create a tracker.
         */
        private CurrentActivityTracker() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "48f079caab2e6fd74f8cee4630be43e6",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "48f079caab2e6fd74f8cee4630be43e6");
                return;
            }
            currentActivity = new WeakHolder<>();
        }

        public Activity getCurrentActivity() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "27ff6dce7a3252551bb140ac2ec710c4",
                    4611686018427387904L)) {
                return (Activity) PatchProxy.accessDispatch(args, this, redirect, false,
                        "27ff6dce7a3252551bb140ac2ec710c4");
            }
            return currentActivity.getRef();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Object[] args = {activity, bundle};
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "3f8ea8e07453c0eb10bb4d7e30e89ff2",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "3f8ea8e07453c0eb10bb4d7e30e89ff2");
                return;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Object[] args = {activity};
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "fe49b8c406d118712aa5604c62937787",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "fe49b8c406d118712aa5604c62937787");
                return;
            }
            // The upgrade dialog is skipped so that the activity beneath it stays tracked.
            // Example: if A resumes and then UpgradeDialogActivity starts, getCurrentActivity
            // still returns A.
            if (!(activity instanceof UpgradeDialogActivity)) {
                currentActivity.setRef(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Object[] args = {activity};
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "7746d40a5782f4fa59f935be3f3cac0a",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "7746d40a5782f4fa59f935be3f3cac0a");
                return;
            }
            // Repeats the update from start, because an activity returning from the paused state
            // receives only onResume and no new onStart.
            if (!(activity instanceof UpgradeDialogActivity)) {
                currentActivity.setRef(activity);
            }
        }

        /**
         * Pausing and stopping do not clear the reference, so a backgrounded activity stays
         * tracked until another one starts or it is destroyed.
         */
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
            Object[] args = {activity};
            ChangeQuickRedirect redirect = CurrentActivityTracker.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "01fd9ef42f208bc394e816183a4df326",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "01fd9ef42f208bc394e816183a4df326");
                return;
            }
            // Reference comparison, so only the tracked activity clears it. Example: destroying an
            // older A while B is current leaves B in place. If the referent was already collected,
            // getRef returns null, which matches no activity.
            if (getCurrentActivity() == activity) {
                currentActivity.setRef(null);
            }
        }
    }

    /**
     * Nullable holder around a WeakReference. getRef returns null both when nothing has been set
     * and when the referent has been collected.
     */
    public static class WeakHolder<T> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<T> ref;

        public T getRef() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = WeakHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "00dc76d6f411549c1d20ef00cd7690ed",
                    4611686018427387904L)) {
                return (T) PatchProxy.accessDispatch(args, this, redirect, false,
                        "00dc76d6f411549c1d20ef00cd7690ed");
            }
            // ref is null before the first setRef and after setRef(null).
            return ref != null ? ref.get() : null;
        }

        public void setRef(T value) {
            Object[] args = {value};
            ChangeQuickRedirect redirect = WeakHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "2b39de514418e66b172615b03a1a1b8d",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "2b39de514418e66b172615b03a1a1b8d");
                return;
            }
            // null is stored as no reference rather than a WeakReference to null, so the null
            // check in getRef covers both cases.
            this.ref = (value == null ? null : new WeakReference<>(value));
        }
    }
}
