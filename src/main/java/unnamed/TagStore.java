package unnamed;

/**
 * Entries are found and removed by string key; indexOf takes the entry itself.
 */
public interface TagStore {
    int indexOf(CachedEntry entry);

    CachedEntry get(String str);

    void clear();

    void remove(String str);
}
