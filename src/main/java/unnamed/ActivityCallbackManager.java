/*
 * Fans Android activity lifecycle events out to listeners registered for a specific Activity,
 * holding each listener through a weak reference. The first registration subscribes this singleton
 * to the Application's lifecycle callbacks. From then on, each created, started, resumed, paused,
 * stopped or destroyed event is looked up by the activity's hash code and forwarded to the
 * listeners still alive. The map of listener lists is shared state guarded by the instance
 * monitor, since registration, removal and all six forwarding callbacks are synchronized. Most
 * methods first ask PatchProxy whether a replacement is installed for them; if one is, they hand
 * their arguments to it and skip their own body.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityCallbackManager implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7839994201892064350L);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile ActivityCallbackManager instance;
    /**
     * Keyed by activity.hashCode() rather than the Activity itself, so the map keeps no strong
     * reference to any activity. The HashMap is not thread-safe; after construction this class
     * touches it only from synchronized methods, or from getCallbacks, which only those methods
     * call.
     */
    public Map<Integer, CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>>> callbacksByActivity;
    /**
     * A second registry of ActivityListener objects, kept apart from the per-activity map. Being a
     * CopyOnWriteArrayList lets add and remove run without the instance lock.
     */
    public List<ActivityListener> listeners;
    /**
     * Set once the manager is subscribed to the Application's lifecycle callbacks, so repeated
     * registrations do not subscribe it twice; nothing in this class clears it.
     */
    public boolean registered;

    public ActivityCallbackManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12065555)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12065555);
        } else {
            // Both collections are created only on the unpatched path.
            this.callbacksByActivity = new HashMap<>();
            this.listeners = new CopyOnWriteArrayList<>();
        }
    }

    public static ActivityCallbackManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4656363)) {
            return (ActivityCallbackManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4656363);
        }
        // The unsynchronized check keeps later calls lock-free, and the second check inside the
        // class lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (ActivityCallbackManager.class) {
                if (instance == null) {
                    instance = new ActivityCallbackManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ActivityListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11426774)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11426774);
            return;
        }
        // Null listeners are ignored, and contains() compares by equals(), so adding the same
        // listener twice keeps a single entry.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * The listener is stored only as a WeakReference, so the caller must keep its own strong
     * reference or callbacks stop once the listener is collected.
     */
    public synchronized void registerCallback(Activity activity, ActivityLifecycleListener4 lifecycleListener) {
        Object[] args = {activity, lifecycleListener};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13405167)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13405167);
            return;
        }
        if (activity == null) {
            return;
        }
        // Makes sure the manager receives lifecycle events; only the first call while registered
        // is false actually subscribes.
        registerLifecycle(activity);
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> listeners = this.callbacksByActivity.get(activity.hashCode());
        // With no list yet for this hash code a fresh list is made. Otherwise the existing list
        // and the listener are passed through the helper, and whatever list it returns receives
        // the new entry and is stored back.
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> updated = listeners == null ? new CopyOnWriteArrayList<>() : com.sankuai.waimai.mach.utils.a.u(listeners, lifecycleListener);
        updated.add(new WeakReference<>(lifecycleListener));
        // Putting the list back under the same key replaces any earlier list stored for this
        // activity.
        this.callbacksByActivity.put(activity.hashCode(), updated);
    }

    /**
     * Not synchronized itself; when reached through registerCallback, the instance lock covers the
     * check-then-set on registered.
     */
    public void registerLifecycle(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15289316)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15289316);
        } else if (!this.registered) {
            // The activity is used only to reach its Application. The subscription is
            // process-wide, so events for every activity arrive afterwards, not only for the one
            // passed here.
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            this.registered = true;
        }
    }

    /**
     * A null activity, or one with no entry in the map, is a no-op; otherwise the activity's list
     * and the listener are handed to the helper.
     */
    public synchronized void unregisterCallback(Activity activity, ActivityLifecycleListener4 lifecycleListener) {
        Object[] args = {activity, lifecycleListener};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 341598)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 341598);
            return;
        }
        if (activity == null) {
            return;
        }
        // The containsKey guard means the helper is never called for activities that were never
        // registered or whose entry was dropped on destroy.
        if (this.callbacksByActivity.containsKey(activity.hashCode())) {
            com.sankuai.waimai.mach.utils.a.o(this.callbacksByActivity.get(activity.hashCode()), lifecycleListener);
        }
    }

    /**
     * Forwards creation to the activity's live listeners. CopyOnWriteArrayList iterates over a
     * snapshot, so a listener that registers or unregisters during the callback cannot cause a
     * ConcurrentModificationException.
     */
    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle bundle) {
        Object[] args = {activity, bundle};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11086002)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11086002);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                // Null entries and references whose listener has been garbage-collected are
                // skipped silently; nothing here prunes them from the list.
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityCreated();
                    }
                }
            }
        }
    }

    /**
     * Dispatches destruction to the listeners, then drops the activity's entry.
     */
    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1701405)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1701405);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityDestroyed();
                    }
                }
            }
        }
        // Removal comes after dispatch so listeners still receive onActivityDestroyed. It also
        // frees the key, so a later activity with a matching hash code does not inherit old
        // listeners.
        this.callbacksByActivity.remove(Integer.valueOf(activity.hashCode()));
    }

    /**
     * Same lookup-and-forward steps as onActivityCreated, calling onActivityPaused.
     */
    @Override
    public synchronized void onActivityPaused(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9744861)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9744861);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityPaused();
                    }
                }
            }
        }
    }

    /**
     * Same lookup-and-forward steps, calling onActivityResumed.
     */
    @Override
    public synchronized void onActivityResumed(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15313901)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15313901);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityResumed();
                    }
                }
            }
        }
    }

    /**
     * Same lookup-and-forward steps, calling onActivityStarted.
     */
    @Override
    public synchronized void onActivityStarted(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4356861)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4356861);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityStarted();
                    }
                }
            }
        }
    }

    /**
     * Same lookup-and-forward steps, calling onActivityStopped. The entry is kept here, since a
     * stopped activity can start again.
     */
    @Override
    public synchronized void onActivityStopped(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12037611)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12037611);
            return;
        }
        CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> callbacks = getCallbacks(activity);
        if (com.sankuai.waimai.mach.utils.a.j(callbacks)) {
            Iterator<WeakReference<ActivityLifecycleListener4>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<ActivityLifecycleListener4> next = it.next();
                if (next != null) {
                    ActivityLifecycleListener4 lifecycleListener = next.get();
                    if (lifecycleListener != null) {
                        lifecycleListener.onActivityStopped();
                    }
                }
            }
        }
    }

    /**
     * Saved-state events are ignored, and unlike the other callbacks this one has no PatchProxy
     * check.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Returns null for an activity with no entry; callers pass the result to the helper check
     * before iterating.
     */
    private CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener4>> getCallbacks(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10962955)) {
            return (CopyOnWriteArrayList) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10962955);
        }
        return this.callbacksByActivity.get(activity.hashCode());
    }

    /**
     * Null is ignored. remove() deletes the first element equal to the listener, which matches the
     * single entry addListener allows.
     */
    public void removeListener(ActivityListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = ActivityCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14521312)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14521312);
        } else if (listener != null) {
            this.listeners.remove(listener);
        }
    }
}
