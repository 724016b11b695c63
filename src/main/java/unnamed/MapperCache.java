/*
 * Maps a pair of classes to a BitmapModelLoaderFactory, and returns
 * EmptyDataLoadProvider.getEmpty() rather than null when the pair is missing.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

public class MapperCache {
    private final Map<MultiClassKey, BitmapModelLoaderFactory<?, ?>> cache = new HashMap();
    private static final MultiClassKey lookupKey;

    static {
        Paladin.record(1723388864140779137L);
        lookupKey = new MultiClassKey();
    }

    public <T, Z> BitmapModelLoaderFactory<T, Z> get(Class<T> modelClass, Class<Z> resourceClass) {
        BitmapModelLoaderFactory<T, Z> mapper;
        // lookupKey is static and shared by all MapperCache objects, so it is set and used under
        // one lock.
        synchronized (lookupKey) {
            lookupKey.set(modelClass, resourceClass);
            mapper = (BitmapModelLoaderFactory<T, Z>) this.cache.get(lookupKey);
        }
        return mapper == null ? (BitmapModelLoaderFactory<T, Z>) EmptyDataLoadProvider.getEmpty() : mapper;
    }

    public <T, Z> void put(Class<T> modelClass, Class<Z> resourceClass, BitmapModelLoaderFactory<T, Z> mapper) {
        // A new key is needed because the map keeps it; storing lookupKey would let a later get
        // change a stored key.
        this.cache.put(new MultiClassKey(modelClass, resourceClass), mapper);
    }
}
