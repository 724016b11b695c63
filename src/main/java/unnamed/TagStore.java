package unnamed;

import com.dianping.nvnetwork.cache.Cache;

/**
 * Entries are found and removed by string key; indexOf takes the entry itself.
 */
public interface TagStore {
    int indexOf(Cache entry);

    Cache get(String str);

    void clear();

    void remove(String str);
}
