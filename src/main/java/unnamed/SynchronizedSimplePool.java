/*
 * Fixed-capacity object pool whose acquire and release run under one private lock, so several
 * threads can share it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

public class SynchronizedSimplePool<T> extends Pools.SimplePool<T> implements ObjectPool<T> {
    private final Object lock = new Object();

    public SynchronizedSimplePool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(@NonNull T element) {
        synchronized (lock) {
            // The parent returns false when the pool is already full, and the element stays with
            // the caller.
            return super.release(element);
        }
    }
}
