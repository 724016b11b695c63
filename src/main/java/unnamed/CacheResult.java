package unnamed;

import java.io.File;

/**
 * What a {@link ResourceCache} load answers at once: the cached file when there is one (a hit, or
 * a load that ran to its end), else that the load is still running or why it failed.
 */
public class CacheResult {
    private final String key;
    private final File file;
    private final boolean hit;
    private final Throwable error;

    public CacheResult(String key, File file, boolean hit, Throwable error) {
        this.key = key;
        this.file = file;
        this.hit = hit;
        this.error = error;
    }

    public String getKey() {
        return key;
    }

    /** The cached file; null while the load is running or after it failed. */
    public File getFile() {
        return file;
    }

    /** True when the file was in the cache before this load. */
    public boolean isHit() {
        return hit;
    }

    /** Why the load failed; null otherwise. */
    public Throwable getError() {
        return error;
    }

    /** True while the file is still being fetched (the callback hears the end). */
    public boolean isPending() {
        return file == null && error == null;
    }
}
