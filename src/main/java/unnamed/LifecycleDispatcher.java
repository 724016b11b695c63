/*
 * Fans start, stop and destroy events out to registered LocateLifecycleListener objects and
 * remembers the latest state so that late listeners can catch up. Listeners live in a set backed
 * by a WeakHashMap, so the dispatcher does not keep them reachable, and each listener appears
 * once. addListener replays the current state to a newcomer right away. onStart, onStop and
 * onDestroy first update the flags and then notify a snapshot of the set.
 */
package unnamed;

import com.meituan.android.privacy.locate.lifecycle.LocateLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher implements LifecycleManager {
    static {
        com.meituan.android.paladin.a.c(-3552678106765359291L);
    }
    /**
     * Weak-keyed set: an entry disappears once nothing else references the listener, and adding an
     * equal listener again keeps a single entry.
     */
    public Set<LocateLifecycleListener> listeners;
    public boolean started;
    /**
     * Set only by onDestroy and never cleared here; in addListener it takes priority over started.
     */
    public boolean destroyed;
    public static ChangeQuickRedirect changeQuickRedirect;
    public LifecycleDispatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16065512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16065512);
        } else {
            this.listeners = Collections.newSetFromMap(new WeakHashMap<>());
        }

    }

    @Override
    public void addListener(LocateLifecycleListener listener) {
        Object[] objArr = new Object[]{listener};
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13828157)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13828157);
        } else {
            // Replays state immediately: destroyed gives onDestroy, otherwise started gives
            // onStart, otherwise onStop. A listener added before any start therefore receives
            // onStop, and adding an existing listener again replays the state again.
            this.listeners.add(listener);
            if (this.destroyed) {
                listener.onDestroy();
            } else if (this.started) {
                listener.onStart();
            } else {
                listener.onStop();
            }

        }
    }

    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6039307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6039307);
        } else {
            // The flag is set before notifying, so a listener added from inside a callback is
            // replayed as destroyed.
            this.destroyed = true;
            // Iterating a copy lets a callback add listeners to the live set without breaking this
            // loop's iterator.
            Iterator iterator = copyOf(listeners).iterator();

            while (iterator.hasNext()) {
                LocateLifecycleListener listener = (LocateLifecycleListener) iterator.next();
                listener.onDestroy();
            }

        }
    }

    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10135190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10135190);
        } else {
            // started is set before the loop for the same reason: listeners added during the
            // callbacks get onStart.
            this.started = true;
            Iterator iterator = copyOf(listeners).iterator();

            while (iterator.hasNext()) {
                LocateLifecycleListener listener = (LocateLifecycleListener) iterator.next();
                listener.onStart();
            }

        }
    }

    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2175440)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2175440);
        } else {
            // Only started is cleared; destroyed is left as it was.
            this.started = false;
            Iterator iterator = copyOf(listeners).iterator();

            while (iterator.hasNext()) {
                LocateLifecycleListener listener = (LocateLifecycleListener) iterator.next();
                listener.onStop();
            }

        }
    }

    /**
     * Copies into a new ArrayList presized to the collection's current size, so later changes to
     * the source, including weak entries being dropped, do not affect the returned list.
     */
    public static <T> List<T> copyOf(Collection<T> collection) {
        Object[] objArr = new Object[]{collection};
        ChangeQuickRedirect changeQuickRedirect = LifecycleDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14587897)) {
            return (List<T>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14587897);
        } else {
            List<T> list = new ArrayList<>(collection.size());
            Iterator<T> iterator = collection.iterator();

            while (iterator.hasNext()) {
                T item = iterator.next();
                list.add(item);
            }

            return list;
        }
    }
}
