/*
 * Keeps a bounded stack of reusable objects behind the instance lock: release pushes an object
 * while there is room, acquire pops the one released most recently, and clear empties the pool.
 * Capacity is fixed at construction, and the pool never creates objects itself.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SynchronizedPool<T> implements ObjectPool<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3340323724148734174L);
    }

    /**
     * Slots 0 to size-1 hold pooled objects and every slot from size up is null; size never
     * exceeds items.length.
     */
    public Object[] items;
    public int size;

    /**
     * A maxSize of 0 gives a pool that stores nothing: release always returns false and acquire
     * always returns null.
     */
    public SynchronizedPool(int maxSize) {
        Object[] objArr = {new Integer(maxSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6999788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6999788);
            return;
        }
        this.size = 0;
        this.items = new Object[maxSize];
    }

    public synchronized void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1562580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1562580);
            return;
        }
        // Nulling each used slot drops the pool's references so the discarded objects can be
        // collected.
        for (int i = 0; i < this.size; i++) {
            this.items[i] = null;
        }
        this.size = 0;
    }

    @Override // unnamed.ObjectPool
    public synchronized T acquire() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8406999)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8406999);
        }
        int i = this.size;
        // An empty pool returns null instead of a new object, leaving creation to the caller.
        if (i == 0) {
            return null;
        }
        // Last in, first out: with size 3 the object in items[2] is returned and size becomes 2.
        int i2 = i - 1;
        this.size = i2;
        Object obj = this.items[i2];
        // The slot is cleared so the pool keeps no reference to an object it has handed out.
        this.items[i2] = null;
        return (T) obj;
    }

    @Override // unnamed.ObjectPool
    public synchronized boolean release(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10004016)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10004016)).booleanValue();
        }
        int i = this.size;
        Object[] objArr2 = this.items;
        // When full, the object is not stored and false is returned, e.g. maxSize 2 with size 2;
        // releasing the same object twice is not detected and stores it twice.
        if (i == objArr2.length) {
            return false;
        }
        objArr2[i] = t;
        this.size = i + 1;
        return true;
    }
}
