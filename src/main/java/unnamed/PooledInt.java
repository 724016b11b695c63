/*
 * Boxes an int in a reusable object backed by a shared synchronized pool created with size 10.
 * obtain reuses a pooled instance or allocates a new one and then sets its value. recycle hands
 * the instance back, so callers must not keep using it afterwards.
 */
package unnamed;

public final class PooledInt extends Poolable {
    public static final ObjectPool<PooledInt> pool;

    public int value;

    static {
        com.meituan.android.paladin.a.c(-1622283618545185796L);
        pool = new SynchronizedSimplePool<PooledInt>(10);
    }

    public static PooledInt obtain(int value) {
        PooledInt instance = pool.acquire();
        if (instance == null) {
            instance = new PooledInt();
        }
        instance.value = value;
        return instance;
    }

    public static void recycle(PooledInt item) {
        pool.release(item);
    }

    public int getValue() {
        return value;
    }
}
