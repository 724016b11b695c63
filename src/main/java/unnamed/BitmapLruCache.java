package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定长的 LRU 缓存: 超过容量时丢掉最久未用的项
 * The capacity is counted in the units of sizeOf, one an entry unless a subclass weighs them.
 */
public class BitmapLruCache<K, V> extends LinkedHashMap<K, V> {

    private final int mMaxSize;

    public BitmapLruCache(int maxSize) {
        super(16, 0.75f, true);
        mMaxSize = maxSize;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    /** The weight of an entry against the capacity; 1 unless overridden. */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    private int totalSize() {
        int total = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            total += sizeOf(entry.getKey(), entry.getValue());
        }
        return total;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return totalSize() > mMaxSize;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        V previous = super.put(key, value);
        // removeEldestEntry drops at most one entry a put; heavier entries may need more to go.
        while (size() > 1 && totalSize() > mMaxSize) {
            K eldest = keySet().iterator().next();
            if (eldest == key) {
                break;
            }
            super.remove(eldest);
        }
        return previous;
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return super.containsKey(key);
    }
}
