package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache that evicts its least recently used entries first (the image loader's
 * LRU cache). Each entry weighs sizeOf(value), 1 unless a subclass says otherwise; an entry that
 * is evicted or removed by trimming is handed to onItemEvicted.
 */
public class BoundedCache<T, Y> {
    private final LinkedHashMap<T, Y> cache = new LinkedHashMap<T, Y>(100, 0.75f, true);
    private final int maxSize;
    private int currentSize;

    public BoundedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    protected int sizeOf(Y item) {
        return 1;
    }

    protected void onItemEvicted(T key, Y item) {
    }

    public int maxSize() {
        return maxSize;
    }

    public synchronized Y get(T key) {
        return cache.get(key);
    }

    /**
     * An item as large as the whole cache is not kept: it is handed to onItemEvicted at once.
     */
    public synchronized Y put(T key, Y item) {
        if (item != null && sizeOf(item) >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        Y previous = cache.put(key, item);
        if (item != null) {
            currentSize += sizeOf(item);
        }
        if (previous != null) {
            currentSize -= sizeOf(previous);
        }
        trimToSize(maxSize);
        return previous;
    }

    public synchronized Y remove(T key) {
        Y value = cache.remove(key);
        if (value != null) {
            currentSize -= sizeOf(value);
        }
        return value;
    }

    public void evictAll() {
        trimToSize(0);
    }

    public synchronized void trimToSize(int size) {
        while (currentSize > size && !cache.isEmpty()) {
            Iterator<Map.Entry<T, Y>> it = cache.entrySet().iterator();
            Map.Entry<T, Y> last = it.next();
            Y value = last.getValue();
            currentSize -= value == null ? 0 : sizeOf(value);
            T key = last.getKey();
            it.remove();
            onItemEvicted(key, value);
        }
        if (size == 0 && !cache.isEmpty()) {
            // entries without a value weigh nothing; emptying the cache drops them too
            for (Map.Entry<T, Y> entry : new ArrayList<>(cache.entrySet())) {
                cache.remove(entry.getKey());
                onItemEvicted(entry.getKey(), entry.getValue());
            }
        }
    }
}
