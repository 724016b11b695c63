/*
 * Tracks the app's activity lifecycle through a single shared instance. It keeps a session id, a
 * count of page entries, a weak reference to the most recently started activity and an optional
 * fragment, and passes lifecycle events on to the registered ActivityLifecycleListener5 objects.
 * registerCallbacks attaches it to AppBus, which then delivers activity callbacks and background
 * and foreground events. onBackground records the time, and onForeground starts a new session and
 * resets the count when the app stayed in the background longer than 30 seconds. Most methods
 * first ask PatchProxy whether a replacement exists for them; if one does, the call is dispatched
 * there and the method's own body is skipped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: 监听Activity生命周期的工具.
 */
public class ActivityMonitor2 implements Application.ActivityLifecycleCallbacks, AppBus.OnForegroundUIListener,
        AppBus.OnBackgroundUIListener {

    /**
     * Shared by the PatchProxy check in each method, which passes it together with that method's
     * own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Random UUID string for the current session. onForeground replaces it when it is empty or
     * after a long stay in the background.
     */
    public String sessionId;
    /**
     * Refers to the activity from the latest onActivityStarted. onActivityStopped sets the field
     * itself to null, not to an empty reference, once that activity stops.
     */
    public WeakReference<Activity> currentActivityRef;
    /**
     * volatile so that the double-checked locking in getInstance never sees a partly built
     * instance.
     */
    public static volatile ActivityMonitor2 instance;
    public List<ActivityLifecycleListener5> listeners;
    public static String emptyString = "";
    /**
     * Counts page entries in the current session. It starts at -1 so that the first created
     * activity makes it 0, and a new activity is counted once across its create and start
     * callbacks.
     */
    public int activityCount;
    /**
     * Taken from TimeUtil.currentTimeMillisSNTP in onBackground. It stays 0 until the first
     * background event, so the first onForeground cannot rotate the session on elapsed time.
     */
    public long lastBackgroundTime;
    /**
     * Fragment
     */
    public WeakReference<Object> fragmentRef;

    //当前页面是否刚刚创建过
    public boolean justCreated;

    static {
        com.meituan.android.paladin.a.c(5455688990029300766L);
    }

    public ActivityMonitor2() {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8918445)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8918445);
            return;
        }
        currentActivityRef = new WeakReference<>(null);
        // Copy-on-write list, so every dispatch loop iterates a snapshot. A listener added or
        // removed during dispatch does not throw ConcurrentModificationException; it takes effect
        // from the next event.
        listeners = new CopyOnWriteArrayList<>();
        // -1 so that the first onActivityCreated brings the count to 0.
        activityCount = -1;
        justCreated = false;
        registered = false;
        // Gives each new instance its own session id at creation time.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    public static ActivityMonitor2 getInstance() {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15753373)) {
            return (ActivityMonitor2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15753373);
        }
        // Double-checked locking. The unlocked check keeps later calls lock-free, and the check
        // inside the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ActivityMonitor2.class) {
                if (instance == null) {
                    instance = new ActivityMonitor2();
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the page object that EventBus3 finds for the activity. Only when that is null does
     * it use the remembered fragment, and it returns null when no fragment was set, it was
     * cleared, or it has been garbage-collected.
     */
    public Object getPageObject(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7622303)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7622303);
        }
        Object resolvePage = resolvePage(activity);
        if (resolvePage != null) {
            return resolvePage;
        }
        WeakReference<Object> weakReference = fragmentRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * A null activity yields null without asking EventBus3.
     */
    private Object resolvePage(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 611415) ?
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 611415) :
                activity != null ? EventBus3.getInstance().findPageObject(activity) : null;
    }

    public boolean registered;

    public void registerCallbacks() {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13176435)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13176435);
            return;
        }
        // The registered flag stops repeated calls from adding this object to AppBus more than
        // once.
        if (!registered) {
            AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);
            AppBus.getInstance().register((AppBus.OnBackgroundListener) this, false);
            AppBus.getInstance().register((AppBus.OnForegroundListener) this, false);
            registered = true;
        }
    }

    /**
     * Keeps only framework or support-library Fragment instances. Any other object, including
     * null, is ignored and leaves the previous reference in place. The weak reference lets the
     * fragment be collected once its owner drops it.
     */
    public void setFragment(Object fragment) {
        Object[] args = {fragment};
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14007436)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14007436);
        } else if (fragment instanceof Fragment || fragment instanceof android.support.v4.app.Fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Afterwards getPageObject returns null whenever EventBus3 finds no page object.
     */
    public void clearFragment() {
        fragmentRef = null;
    }

    public String getSessionId() {
        return sessionId;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, 15371051)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, 15371051);
            return;
        }
        // A created activity is counted here, and justCreated is set so that the onActivityStarted
        // that follows does not count it a second time.
        activityCount++;
        justCreated = true;

        // The notifier runs on every creation, even for a null activity, and before any listener
        // is called.
        ActivityCreatedNotifier.getInstance().notifyActivityCreated();
        // Listeners are skipped for a null activity here and in onActivityDestroyed; the paused,
        // resumed and stopped callbacks have no such check.
        if (activity != null && listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener5 listener : listeners) {
                listener.onActivityCreated(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 14655995)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 14655995);
            return;
        }

        //触发生命周期回调.
        if (activity != null && listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener5 listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 3759843)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 3759843);
            return;
        }
        //触发生命周期回调.
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener5 listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 11800635)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 11800635);
            return;
        }
        //触发生命周期回调.
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener5 listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2242434)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2242434);
            return;
        }
        // The started activity becomes the current one, whether or not it was just created.
        currentActivityRef = new WeakReference<>(activity);
        // Example starting from -1: A is created → 0, A starts → still 0 and the flag is cleared.
        // B is created → 1, B starts → 1. Returning to A calls start without create → 2.
        if (!justCreated) {
            activityCount++;
        } else {
            justCreated = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 11068382)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 11068382);
            return;
        }
        //触发生命周期回调.
        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener5 listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
        // Clears the reference only when the stopped activity is still the current one. If a newly
        // started activity has already replaced it, that newer reference is kept.
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef = null;
        }
    }

    @Override
    public void onForeground() {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11007601)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11007601);
            return;
        }
        // Example: background at 100,000 ms and foreground at 145,000 ms gives 45,000 > 30,000, so
        // a new session id and a count of -1. At 120,000 ms the gap is 20,000 and the session
        // continues; a gap of exactly 30,000 also keeps it.
        if (TextUtils.isEmpty(sessionId)
                || (lastBackgroundTime > 0 && TimeUtil.currentTimeMillisSNTP() - lastBackgroundTime > 30L * 1000)) {
            sessionId = UUID.randomUUID().toString();
            //重置 activityCount
            activityCount = -1;
        }
    }

    /**
     * Returns -1 until the first activity of the session is created.
     */
    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onBackground() {
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3563801)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3563801);
        } else {
            // Uses the same clock that onForeground compares against.
            lastBackgroundTime = TimeUtil.currentTimeMillisSNTP();
        }
    }

    /**
     * Null is ignored. Adding the same listener twice keeps both entries, so it then receives each
     * event twice.
     */
    public void addListener(ActivityLifecycleListener5 listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14917436)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14917436);
        } else if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The list removes only the first matching entry, so a listener that was added twice still
     * receives each event once.
     */
    public void removeListener(ActivityLifecycleListener5 listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = ActivityMonitor2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12960767)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12960767);
        } else {
            listeners.remove(listener);
        }
    }
}
