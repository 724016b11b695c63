/*
 * Declares lookup, removal and position queries for cache entries keyed by string.
 */
package unnamed;

public interface EntryStore2
{
    public abstract CacheEntry2 get(String paramString);
    
    public abstract void remove(String paramString);
    
    public abstract int indexOf(CacheEntry2 cacheEntry);
}
