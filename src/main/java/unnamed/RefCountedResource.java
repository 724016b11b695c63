/*
 * Wraps a value with an acquire count and tells a listener when that count moves between zero and
 * one. The first acquire fires onAcquired, and the release that brings the count back to zero
 * fires onReleased, each with the key given to setKeyAndListener. The count changes under the
 * object's monitor, but the listener is called after the monitor is released. Releasing more often
 * than acquiring throws IllegalStateException. Both callbacks are skipped while the key or the
 * listener is null, so a transition is reported only if setKeyAndListener ran before it.
 * createWeakRef wraps this object, not the referent, in a CacheReference.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import unnamed.RefCountedResource.Listener;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;

public class RefCountedResource<T> {
    static {
        com.meituan.android.paladin.a.c(-4068077722620956501L);
    }

    public RefCountedResource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15052190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15052190);
            return;
        }
        // The no-argument form leaves the referent null.
        this.referent = null;
    }

    /**
     * W is the concrete resource type. Both callbacks receive the key the resource was registered
     * under, along with the resource itself.
     */
    public interface Listener<W extends RefCountedResource> {
        void onAcquired(String str, W w);

        void onReleased(String str, W w);
    }

    public T referent;
    /**
     * Never drops below zero, because release refuses to decrement past it.
     */
    public int acquireCount;
    public String key;
    public Listener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void acquire() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2669428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2669428);
            return;
        }
        boolean becameUsed;
        synchronized (this) {
            this.acquireCount++;
            // Only the step from 0 to 1 counts. A second acquire moves the count from 1 to 2 and
            // fires nothing.
            becameUsed = this.acquireCount == 1;
        }
        // The listener is called outside the synchronized block, so its code does not run while
        // this object's monitor is held.
        if (becameUsed && this.listener != null && this.key != null) {
            this.listener.onAcquired(this.key, this);
        }
    }

    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14273952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14273952);
            return;
        }
        boolean becameUnused = false;
        synchronized (this) {
            if (this.acquireCount <= 0) {
                // For example, acquire, release, release throws on the second release because the
                // count is already 0, and the count stays at 0.
                throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
            }
            this.acquireCount--;
            // After two acquires, the first release leaves 1 and fires nothing. The second release
            // reaches 0 and fires onReleased.
            if (this.acquireCount == 0) {
                becameUnused = true;
            }
        }
        if (becameUnused && this.listener != null && this.key != null) {
            this.listener.onReleased(this.key, this);
        }
    }

    /**
     * This shares the monitor with the counter updates. A later call replaces the key and listener
     * for all following transitions.
     */
    public synchronized void setKeyAndListener(String key, Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    public RefCountedResource(T referent) {
        Object[] objArr = {referent};
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10173139)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10173139);
            return;
        }
        this.referent = referent;
    }

    public T getReferent() {
        return this.referent;
    }

    public int getSize() {
        // Every resource counts as one unit, whatever its referent holds.
        return 1;
    }

    public CacheReference createWeakRef(String str, ReferenceQueue referenceQueue) {
        Object[] objArr = {str, referenceQueue};
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 482855)) {
            return (CacheReference) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 482855);
        }
        // Passes str, this wrapper and referenceQueue to a new CacheReference.
        return new CacheReference<>(str, this, referenceQueue);
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedResource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2834354)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2834354);
        }
        // For example, key "a" with two acquires prints "key=a acquired=2".
        return "key=" + this.key + " acquired=" + this.acquireCount;
    }
}
