package unnamed;

import java.util.ArrayDeque;

/**
 * A small pool of spare instances: release keeps an instance for reuse while fewer than maxSize
 * are kept, acquire hands one back (null when there is none), recycle empties the pool.
 */
public class ObjectPool2<T> {
    private final int maxSize;
    private final ArrayDeque<T> spares = new ArrayDeque<>();

    public ObjectPool2(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized T acquire() {
        return spares.pollFirst();
    }

    public synchronized boolean release(T instance) {
        if (instance == null || spares.size() >= maxSize || spares.contains(instance)) {
            return false;
        }
        spares.addFirst(instance);
        return true;
    }

    public synchronized void recycle() {
        spares.clear();
    }
}
