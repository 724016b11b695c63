/*
 * Declares a simple acquire/release pool contract and, separately, TrackingPool, which reuses
 * items that report themselves free. TrackingPool keeps its items in a list guarded by lock. It
 * marks items in use when handing them out and free again when they come back. Items made while
 * the list has reached maxSize stay outside it and are released for good when returned. Subclasses
 * supply new items through create.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface ObjectPool<T> {

    /**
     * May return null.
     */
    @Nullable
    T acquire();

    boolean release(@NonNull T instance);

    /** Lifecycle of an item that a TrackingPool hands out and takes back. */
    interface PoolItem {
        boolean isInUse();
        void setInUse(boolean inUse);
        void init();
        void release();
    }

    /**
     * Does not implement ObjectPool; callers pair acquire or acquireFirst with release(D).
     */
    abstract class TrackingPool<D extends PoolItem> {
        public static ChangeQuickRedirect changeQuickRedirect;


        public int maxSize;
        /**
         * acquire adds to this list only while it is below maxSize, and nothing in the pool ever
         * removes from it.
         */
        public List<D> items;
        public Object lock;

        public TrackingPool(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = TrackingPool.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2891154)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2891154);
                return;
            }
            this.maxSize = i;
            this.items = new ArrayList();
            this.lock = new Object();
        }

        public D acquire() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = TrackingPool.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13644005)) {
                return (D) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13644005);
            }
            synchronized (this.lock) {
                D d = null;
                Iterator<D> it = this.items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    D next = it.next();
                    // The first free item in list order is reused, without calling init again.
                    if (!next.isInUse()) {
                        d = next;
                        break;
                    }
                }
                if (d == null) {
                    D createItem = create();
                    // Every new item is initialized before use, whether or not the pool keeps it.
                    createItem.init();
                    // Items created once the pool is full are handed out without being tracked.
                    if (this.items.size() < this.maxSize) {
                        createItem.setInUse(true);
                        this.items.add(createItem);
                    }
                    // Take maxSize 2 with both tracked items busy. A third acquire returns a fresh
                    // item that is neither in the list nor marked in use, and its later release
                    // calls release() on it.
                    return createItem;
                }
                D found = d;
                found.setInUse(true);
                return found;
            }
        }

        public D acquireFirst() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = TrackingPool.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5116533)) {
                return (D) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5116533);
            }
            synchronized (this.lock) {
                if (this.items.size() == 0) {
                    D createItem = create();
                    createItem.init();
                    this.items.add(createItem);
                    return createItem;
                }
                // Returns the first tracked item as it is, without checking or setting its in-use
                // flag. A newly created first item is added even when maxSize is 0, and it is also
                // left unmarked.
                return this.items.get(0);
            }
        }

        public abstract D create();

        public void release(D d) {
            boolean shouldRelease = true;
            Object[] objArr = {d};
            ChangeQuickRedirect changeQuickRedirect = TrackingPool.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13402766)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13402766);
            } else if (d != null) {
                synchronized (this.lock) {
                    // Membership uses the list's equals check.
                    if (this.items.contains(d)) {
                        shouldRelease = false;
                        // Tracked items are only marked free, not released, so acquire can hand
                        // them out again.
                        d.setInUse(false);
                    }
                }
                // Items the pool does not track are released right away.
                if (shouldRelease) {
                    // Runs outside the lock.
                    d.release();
                }
            }
        }
    }
}
