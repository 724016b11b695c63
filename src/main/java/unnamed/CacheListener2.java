package unnamed;

import java.io.File;

/**
 * Told how much of a video the proxy cache server holds on disk, in percent of the source length.
 */
public interface CacheListener2 {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
