package unnamed;

import java.io.File;

/**
 * Hears how a {@link ResourceCache} load ends: the key's cached file, or why it could not be
 * cached. Called on the cache's worker thread, or on the caller's when the file was already there.
 */
public interface CacheCallback {

    void onCached(String key, File file);

    void onError(String key, Throwable error);
}
