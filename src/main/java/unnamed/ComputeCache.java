/*
 * Builds each key's value once with the subclass's create and keeps it in a concurrent map for
 * later getOrCreate calls.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ComputeCache<K, V> {
    public ConcurrentHashMap<K, V> cache;
    public Object lock;

    public ComputeCache() {
        this.cache = new ConcurrentHashMap<>();
        this.lock = new Object();
    }

    public V getOrCreate(final K key) {
        // API 24 and later use the map's atomic computeIfAbsent; older versions check first, then
        // check again under the one shared lock.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return cache.computeIfAbsent(key, new java.util.function.Function<K,V>(){

                @Override
                public V apply(K key) {
                    return create(key);
                }
            });
        } else {
            V v = cache.get(key);
            if (v == null) {
                synchronized (lock) {
                    // The second check stops two threads that both missed from each calling create
                    // for the same key.
                    v = cache.get(key);
                    if (v == null) {
                        v = create(key);
                        cache.put(key, v);
                    }
                }
            }
            return v;
        }
    }

    public abstract V create(K key);

}
