package unnamed;

import java.io.File;

/**
 * Decides whether a cached file stays: given the file, its last-modified time and how many files
 * (counting this one) come before it from the most recent, shouldRetain answers true to keep it.
 */
public abstract class FileRetentionPolicy {
    public abstract boolean shouldRetain(File file, long lastModified, int recentFileCount);
}
