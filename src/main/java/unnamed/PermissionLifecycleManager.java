/*
 * Lazily creates one shared manager that holds a single ActivityWatcher, and register attaches
 * that watcher to an Application's activity lifecycle. The watcher relays activity events to
 * PermissionGuard.b.a and to com.meituan.android.privacy.impl.permission.c.s(). Resume and pause
 * add and remove the task-top activity, while create, resume and destroy make further calls. Each
 * method first offers the call to PatchProxy and skips its own body when the proxy supports it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionLifecycleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile PermissionLifecycleManager instance;
    /**
     * Built once in the constructor; every register call attaches this same watcher.
     */
    public ActivityWatcher lifecycleCallbacks;

    static {
        com.meituan.android.paladin.a.c(-6530172896819549456L);
    }

    /**
     * Only create, destroy, pause and resume do anything; start, stop and save-state callbacks are
     * left empty.
     */
    private static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * True until the first onActivityCreated, so getContext receives only the first activity
         * created after registration.
         */
        public boolean firstLaunch;

        public ActivityWatcher() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6156446)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6156446);
            } else {
                this.firstLaunch = true;
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Object[] objArr = {activity, bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2949140)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2949140);
                return;
            }
            if (this.firstLaunch) {
                this.firstLaunch = false;
                PermissionGuard.b.a.getContext(activity);
            }
            // Runs for every created activity, including the first, and always after the
            // getContext hand-off.
            PermissionGuard.b.a.getSys().d();
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2131263)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2131263);
            } else {
                // Gets the activity on destroy, paired with the y call made on resume.
                com.meituan.android.privacy.impl.permission.c.s().u(activity);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16603226)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16603226);
            } else {
                // Pausing takes the activity back out, so it is held as task-top only between
                // resume and pause.
                PermissionGuard.b.a.removeTaskTopActivity(activity);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2924633)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2924633);
            } else {
                // The task-top activity is stored before the y call runs.
                PermissionGuard.b.a.putTaskTopActivity(activity);
                com.meituan.android.privacy.impl.permission.c.s().y(activity);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }
    }

    public PermissionLifecycleManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7288690)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7288690);
        } else {
            this.lifecycleCallbacks = new ActivityWatcher();
        }
    }

    public static PermissionLifecycleManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9285668)) {
            return (PermissionLifecycleManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9285668);
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (PermissionLifecycleManager.class) {
                if (instance == null) {
                    instance = new PermissionLifecycleManager();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15446979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15446979);
        } else if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }
}
