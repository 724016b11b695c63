/*
 * Reuses int-pair objects through one shared SynchronizedSimplePool created with 10. obtain takes
 * a pooled instance, or makes a new one, and sets both values; recycle hands an instance back to
 * the pool. A pair should not be used after recycling, since a later obtain may overwrite its
 * fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PooledIntPair extends Poolable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ObjectPool<PooledIntPair> POOL;
    public int first;
    public int second;

    static {
        com.meituan.android.paladin.a.c(1610359848801004391L);
        // Built once at class load and shared by every caller.
        POOL = new SynchronizedSimplePool<>(10);
    }

    public static PooledIntPair obtain(int first, int second) {
        Object[] objArr = {new Integer(first), new Integer(second)};
        ChangeQuickRedirect changeQuickRedirect = PooledIntPair.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6763946)) {
            return (PooledIntPair) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6763946);
        }
        PooledIntPair pooledIntPair = POOL.acquire();
        // A null from acquire means nothing is pooled, so a fresh pair is made. Either way,
        // obtain(3, 7) yields first 3 and second 7.
        if (pooledIntPair == null) {
            pooledIntPair = new PooledIntPair();
        }
        pooledIntPair.first = first;
        pooledIntPair.second = second;
        return pooledIntPair;
    }

    public static void recycle(PooledIntPair pooledIntPair) {
        ChangeQuickRedirect changeQuickRedirect = PooledIntPair.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pooledIntPair}, null, changeQuickRedirect, 16206458)) {
            PatchProxy.accessDispatch(new Object[]{pooledIntPair}, null, changeQuickRedirect, 16206458);
        } else {
            // Values are not cleared here; obtain overwrites both on reuse.
            POOL.release(pooledIntPair);
        }
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }
}
