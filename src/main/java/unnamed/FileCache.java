/*
 * Caches FileRecord objects by absolute path in one shared instance, so repeated lookups of an
 * unchanged file reuse the same record. getCachedFile checks the stored entry against the file's
 * existence and modification time and drops stale entries. It stores a new record only when
 * FileRecord.isValid accepts it. With enabled false, each call builds a fresh record and leaves
 * the cache alone.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FileCache INSTANCE;
    public boolean enabled;
    public int cacheSize;
    /**
     * Sized from cacheSize at construction; changing cacheSize later does not resize it.
     */
    public SizedCache<String, CacheEntry> entries;

    static {
        com.meituan.android.paladin.a.c(-6108531985542473424L);
        INSTANCE = new FileCache();
    }

    public FileCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4717735)) {
            PatchProxy.accessDispatch(args, this, redirect, 4717735);
            return;
        }
        this.enabled = true;
        this.cacheSize = 5;
        this.entries = new SizedCache<>(this.cacheSize);
    }

    public FileRecord getCachedFile(String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 874507)) {
            return (FileRecord) PatchProxy.accessDispatch(args, this, redirect, 874507);
        }
        if (TextChecks.isNullOrEmpty(path)) {
            return null;
        }
        FileRecord record = null;
        File file = new File(path);
        if (this.enabled) {
            // Relative paths are resolved against the working directory before serving as the key.
            String absolutePath = file.getAbsolutePath();
            CacheEntry entry = this.entries.get(absolutePath);
            if (entry != null) {
                FileRecord cached = entry.file;
                // a cached entry is stale once the file is gone or was modified
                boolean stale = !file.exists() || file.lastModified() != entry.lastModified;
                // Example: an entry stored with lastModified 1000 while the file now reports 2000
                // is removed, then a new record is built and cached with 2000.
                if (stale) {
                    this.entries.remove(absolutePath);
                } else {
                    record = cached;
                }
            }
            if (record == null) {
                record = new FileRecord(file);
                // Records that fail the check are still returned but not cached, so the next call
                // rebuilds them.
                if (FileRecord.isValid(record, false)) {
                    this.entries.put(absolutePath, new CacheEntry(record, file.lastModified()));
                }
            }
        } else {
            record = new FileRecord(file);
        }
        return record;
    }

    /**
     * Pairs a record with the file's modification time when it was cached, which later calls
     * compare to detect changes.
     */
    protected static class CacheEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FileRecord file;
        public long lastModified;

        public CacheEntry(FileRecord file, long lastModified) {
            Object[] args = {file, new Long(lastModified)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12172952)) {
                PatchProxy.accessDispatch(args, this, redirect, 12172952);
                return;
            }
            this.file = file;
            this.lastModified = lastModified;
        }
    }
}
