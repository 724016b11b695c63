/*
 * Tracks whether the app has any started activity and tells listeners when it moves between
 * foreground and background. onActivityStarted and onActivityStopped keep a running count; the
 * show event fires on the 0-to-1 change and the hide event on the 1-to-0 change, each passing the
 * activity that caused it. Listeners are held weakly, so a collected one is skipped, though its
 * empty reference stays in the list until clearListeners. Resume and pause separately start and
 * stop the task from AppEnvironment2.getFingerPrintTask, if there is one.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3782083696700529673L);
    }


    public List<WeakReference<ActivityVisibilityListener>> listeners;
    // number of started activities
    public short foregroundCount;
    public ActivityLifecycleDispatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        // When a patch is registered for this method, PatchProxy runs it and the body is skipped;
        // every method here begins with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3178116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3178116);
            return;
        }
        listeners = new ArrayList<>();
        this.foregroundCount = 0;
    }

    public void addListener(@NonNull ActivityVisibilityListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5191354)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5191354);
            return;
        }
        // The dispatcher does not keep the listener alive, so the caller must hold a strong
        // reference or events stop. Adding the same listener twice stores two entries, and it is
        // then notified twice per change.
        WeakReference<ActivityVisibilityListener> wrl = new WeakReference<>(listener);
        listeners.add(wrl);
    }

    /**
     * Creation, state saving and destruction leave the count alone; only start and stop move it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16626123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16626123);
            return;
        }
        // the first started activity brings the app to the foreground
        if (foregroundCount <= 0) {
            // Any negative value is clamped so the count after this start is exactly 1.
            foregroundCount = 0;
            for (WeakReference<ActivityVisibilityListener> wrl: listeners) {
                ActivityVisibilityListener l = wrl.get();
                if (l != null) {
                    l.onActivityShow(activity);
                }
            }
        }
        // Runs on every start: with two activities started the count is 2, and the second start
        // fires no show event.
        foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9508216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9508216);
            return;
        }
        // Looked up on every resume instead of cached, so a task that appears later is still
        // started; null does nothing.
        AbstractLifecycleTask task = AppEnvironment2.getFingerPrintTask();
        if (task != null) {
            task.start();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7129388)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7129388);
            return;
        }
        // Start and stop are paired with resume and pause, so each switch between activities stops
        // the task and then starts it again.
        AbstractLifecycleTask task = AppEnvironment2.getFingerPrintTask();
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8044526)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8044526);
            return;
        }
        // the last stopped activity sends the app to the background; an unmatched stop at 0 is ignored
        if (foregroundCount > 0 && --foregroundCount <= 0) {
            foregroundCount = 0;
            for (WeakReference<ActivityVisibilityListener> wrl: listeners) {
                ActivityVisibilityListener l = wrl.get();
                if (l != null) {
                    l.onActivityHide(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void clearListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActivityLifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7968658)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7968658);
            return;
        }
        // Removes live listeners too, but the count is untouched, so transitions stay correct once
        // listeners are added again.
        listeners.clear();
    }
}
