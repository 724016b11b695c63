/*
 * Declares a key-based byte cache with writes, conditional writes, validity and size queries,
 * entry lookup, count and clear.
 */
package unnamed;

import com.dianping.nvnetwork.cache.Cache;

public interface ResourceCache2 {
    void clear();

    int count();

    int write(String key, byte[] data, long time, String extra);

    long sizeOf(String key);

    boolean writeIfAbsent(String key, byte[] data, long time, String extra);

    boolean isValid(String key, long time);

    Cache get(String key);
}
