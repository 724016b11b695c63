package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定长的 LRU 缓存: 超过容量时丢掉最久未用的项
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

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mMaxSize;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return super.containsKey(key);
    }
}
