/*
 * Caches Parcelable objects, strings and byte arrays under a name plus an optional category. Each
 * entry keeps a copy in one of two in-memory LRU caches, and its file is written later on a thread
 * pool. Reads check a per-key removal mark first, then memory, then the disk file under a per-name
 * lock, and copy disk hits back into memory. Writes and removals change memory at once and queue
 * the disk work, re-checking the removal mark before and inside the lock so that a later put or
 * remove for a key takes precedence over earlier queued work. Expiry is worked out at read time
 * from an entry's creation time or a file's modification time plus a caller-supplied duration.
 * init must run first; before it, the get, put and remove methods return null or false and the
 * clear and trim methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.LruCache;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Two-level cache: entries live in memory LRU caches and in files below cacheDir.
public class DpCacheManager {
    /**
     * Sentinel value stored in removingKeys; isMarkedRemoving compares by identity, so only this
     * exact object counts as a mark.
     */
    public static final Object removingMarker;
    /**
     * Total memory entry budget, split between the two LRU caches in the constructor; changing it
     * afterwards does not resize them.
     */
    public int maxCacheSize;
    /**
     * Directory names that trimFile leaves untouched.
     */
    public ArrayList<String> preservedDirs;
    public static boolean initialized;
    /**
     * Keys in buildKey form whose removal is queued but not yet finished. While a key is here,
     * getParcelableInternal, getString and getBytesInternal return null for it, and queued writes
     * for it are skipped.
     */
    public ConcurrentHashMap<String, Object> removingKeys;
    public LruCache<String, CacheEntry> memoryCacheEven;
    public LruCache<String, CacheEntry> memoryCacheOdd;
    /**
     * Lock objects keyed by entry name, or by category in clearPrefix and file name in trimFile;
     * access is guarded by synchronizing on the map itself.
     */
    public HashMap<String, Object> lockMap;
    public static CIPStorageCenter storage;
    public static File cacheDir;
    public ThreadPoolExecutor executor;
    public Handler mainHandler;
    /**
     * Number of getLock calls not yet matched by releaseLock; when it drops to zero, lockMap is
     * emptied.
     */
    public int lockCount;

    static {
        com.meituan.android.paladin.a.c(6346870907913959011L);
        initialized = false;
        removingMarker = new Object();
    }

    public DpCacheManager() {
        this.maxCacheSize = 50;
        // With maxCacheSize 50, each cache holds 25 entries; an odd budget such as 51 would give
        // 25 and 26. LruCache counts entries here because no sizeOf override is given.
        this.memoryCacheEven = new LruCache(this.maxCacheSize / 2);
        this.memoryCacheOdd = new LruCache(this.maxCacheSize - this.maxCacheSize / 2);
        this.lockMap = new HashMap();
        // Disk writes, removals, clears and trims all run on this pool, so they may still be
        // pending when the calling method returns.
        this.executor = Jarvis.newThreadPoolExecutor("DpCache-Thread", 5, 10, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lockCount = 0;
        this.removingKeys = new ConcurrentHashMap();
        this.preservedDirs = new ArrayList();
    }

    public static DpCacheManager getInstance() {
        // The holder class is initialised on the first call, which creates the single shared
        // instance lazily under the JVM's class-initialisation guarantee.
        return InstanceHolder.instance;
    }

    // Lock objects are shared per key; the whole map is dropped once no lock is held any more.
    public Object getLock(String key) {
        // Each caller must pair this with exactly one releaseLock, even when it ends up doing
        // nothing; otherwise lockCount stays above zero and the map is not cleared. While any lock
        // is outstanding, callers asking for the same key get the same object, which is what makes
        // synchronizing on the result exclusive.
        synchronized (this.lockMap) {
            ++this.lockCount;
            Object lock = this.lockMap.get(key);
            if (lock == null) {
                lock = new Object();
                this.lockMap.put(key, lock);
            }

            return lock;
        }
    }

    public void releaseLock() {
        synchronized (this.lockMap) {
            --this.lockCount;
            // Clearing at zero keeps the map from growing by one object for every key ever used.
            if (this.lockCount == 0) {
                this.lockMap.clear();
            }

        }
    }

    private void markRemoving(String key) {
        // Overwrites any earlier mark; the mark is cleared either by a later put for the key or by
        // the queued removal once it has run.
        this.removingKeys.put(key, removingMarker);
    }

    private void clearRemovingMark(String key) {
        this.removingKeys.remove(key);
    }

    private boolean isMarkedRemoving(String key) {
        // A key that is absent gives null and so reads as not marked.
        return removingMarker == this.removingKeys.get(key);
    }

    // A duration of a year or more never expires; a duration of exactly one day lasts until midnight.
    private static boolean isValid(long timestamp, long duration) {
        // In the general case, an entry stamped at t=1,000 with duration 5,000 stays valid while
        // now is below 6,000.
        long now = System.currentTimeMillis();
        if (duration >= 31539600000L) {
            return true;
        } else {
            if (duration == 86400000L) {
                // For the one-day case the age is ignored and only the calendar day counts, so an
                // entry stamped at 23:59 is already invalid at 00:01.
                long midnight = getMidnightMillis();
                if (midnight - 86400000L <= timestamp && timestamp < midnight) {
                    return true;
                }
            } else if (timestamp + duration > now) {
                return true;
            }

            return false;
        }
    }

    // Keys are spread over two memory caches by the parity of their hash code.
    private void putMemory(String key, Object value) {
        // A null key or value is dropped silently. For example, "ab".hashCode() is 3105, which is
        // odd, so "ab" goes to memoryCacheOdd; getMemory and removeMemory use the same test and
        // look in the same cache. Each put stamps a new CacheEntry, so the memory lifetime
        // restarts on every put, including the one after a disk read.
        if (key != null && value != null)
            if ((key.hashCode() & 1) == 0) {
                this.memoryCacheEven.put(key, new CacheEntry(value));
            } else {
                this.memoryCacheOdd.put(key, new CacheEntry(value));
            }
    }

    private Object getMemory(String key, long duration) {
        if (key == null) {
            return null;
        } else {
            Object entry = null;
            if ((key.hashCode() & 1) == 0) {
                entry = this.memoryCacheEven.get(key);
            } else {
                entry = this.memoryCacheOdd.get(key);
            }

            if (entry != null) {
                // An expired entry is evicted here and null is returned, so the caller falls back
                // to the disk file.
                if (!isValid(((CacheEntry) entry).timestamp, duration)) {
                    if ((key.hashCode() & 1) == 0) {
                        this.memoryCacheEven.remove(key);
                    } else {
                        this.memoryCacheOdd.remove(key);
                    }
                } else {
                    return ((CacheEntry) entry).value;
                }
            }

            return null;
        }
    }

    private void removeMemory(String key) {
        if (key == null) {
            return;
        }
        if ((key.hashCode() & 1) == 0) {
            this.memoryCacheEven.remove(key);
        } else {
            this.memoryCacheOdd.remove(key);
        }
    }

    public static long getMidnightMillis() {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Setting the
        // hour to 24 on the default lenient calendar rolls over to 00:00:00.000 of the next day,
        // that is, the end of today in the default time zone.
        calendar.set(11, 24);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    // Only durations of at least an hour are stored on disk.
    public static File getDir(String category, long duration) {
        File dir = null;
        // Shorter durations give null, so such entries live only in memory and every disk path
        // built on getDir skips them.
        if (duration >= 3600000L) {
            dir = cacheDir;
            // A null category uses cacheDir itself; otherwise the category subfolder is created on
            // demand.
            if (category != null) {
                dir = new File(dir, category);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }

            // If mkdirs failed or a plain file already has the category's name, null is returned
            // just as for short durations.
            if (dir.exists() && dir.isDirectory()) {
                return dir;
            }
        }

        return null;
    }

    private static String getHashedName(String name) {
        return hashName(name);
    }

    private static String hashName(String name) {
        // File names are the decimal hash code of the entry name and may be negative; for example,
        // "ab" becomes "3105". The category only selects the folder.
        return String.valueOf(name.hashCode());
    }

    public static File getCacheFile(String name, String category, long duration) {
        File dir = getDir(category, duration);
        if (dir == null) {
            return null;
        } else {
            return new File(dir, getHashedName(name));
        }
    }

    private static String buildKey(String name, String category) {
        // A null category gives "_name" and category "img" gives "img_name"; clearPrefix relies on
        // the category being followed by an underscore.
        return category == null ? "_" + name : category + "_" + name;
    }

    private static String getPrefix(String key) {
        int index = key.indexOf('_');
        return index != -1 ? key.substring(0, index) : null;
    }

    public static File getValidFile(String name, String category, long duration) {
        if (name == null) {
            return null;
        } else {
            File dir = getDir(category, duration);
            if (dir != null) {
                File file = new File(dir, getHashedName(name));
                if (file.exists()) {
                    // Expiry uses the file's last-modified time, and an expired file is deleted
                    // here as a side effect of any lookup, including contains and getPath.
                    if (!isValid(file.lastModified(), duration)) {
                        file.delete();
                        return null;
                    } else {
                        return file;
                    }
                }
            }

            return null;
        }
    }

    public static void init(Context context) {
        if (!initialized) {
            // There is no synchronization here; later calls do nothing, so the context passed on
            // the first call decides the storage location.
            storage = CIPStorageCenter.instance(context, "dpplatform_dpcache");
            cacheDir = CIPStorageCenter.requestFilePath(context, "dpplatform_dpcache", "cache", StorageConstants.cacheConfig);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }

            initialized = true;
        }
    }

    public boolean contains(String name, String category, long duration) {
        // Looks only at the disk file, so an entry held only in memory, such as one with a
        // duration under an hour or one whose write is still queued, reports false.
        return getValidFile(name, category, duration) != null;
    }

    public <T> T getParcelable(String name, String category, long duration, Parcelable.Creator<T> creator) {
        return getParcelableInternal(name, category, duration, true, creator);
    }

    public <T> T getParcelableInternal(final String name, final String category, final long duration, boolean useMemory, final Parcelable.Creator<T> creator) {
        if (initialized && name != null) {
            String key = buildKey(name, category);
            // A queued removal hides the key completely, including a file that has not been
            // deleted yet.
            if (this.isMarkedRemoving(key)) {
                return null;
            } else {
                if (useMemory) {
                    Object cached = this.getMemory(key, duration);
                    if (cached != null) {
                        // The cast is unchecked, so a memory value of another type is detected
                        // only where the caller uses the result.
                        return (T) cached;
                    }
                }

                // Locks on the bare name rather than the key, so the same name in different
                // categories contends for one lock.
                synchronized (this.getLock(name)) {
                    File file = getValidFile(name, category, duration);
                    Object value = null;
                    if (file != null) {
                        // A null result from the reader is not cached, so the next call reads the
                        // file again.
                        value = ParcelFileUtils.readParcelable(file, creator);
                        if (value != null && useMemory) {
                            this.putMemory(key, value);
                        }
                    }

                    this.releaseLock();
                    return (T) value;
                }
            }
        } else {
            return null;
        }
    }

    public String getString(String name, String category, long duration, boolean useMemory) {
        if (initialized && name != null) {
            String key = buildKey(name, category);
            if (this.isMarkedRemoving(key)) {
                return null;
            } else {
                if (useMemory) {
                    Object cached = this.getMemory(key, duration);
                    // A memory value of another type, stored under the same key by a different
                    // put, falls through to the disk read.
                    if (cached != null && cached instanceof String) {
                        return (String) cached;
                    }
                }

                synchronized (this.getLock(name)) {
                    File file = getValidFile(name, category, duration);
                    String value = null;
                    if (file != null) {
                        // A successful read is put into memory with a fresh timestamp, so its
                        // memory lifetime counts from now rather than from the file's age.
                        value = ParcelFileUtils.readString(file);
                        if (value != null && useMemory) {
                            this.putMemory(key, value);
                        }
                    }

                    this.releaseLock();
                    return value;
                }
            }
        } else {
            return null;
        }
    }

    public byte[] getBytes(String name, String category, long duration) {
        return this.getBytesInternal(name, category, duration, true);
    }

    public byte[] getBytesInternal(String name, String category, long duration, boolean useMemory) {
        if (initialized && name != null) {
            String key = buildKey(name, category);
            if (this.isMarkedRemoving(key)) {
                return null;
            } else {
                if (useMemory) {
                    Object cached = this.getMemory(key, duration);
                    // As in getString, a memory value that is not a byte array falls through to
                    // the disk read.
                    if (cached != null && cached instanceof byte[]) {
                        return (byte[]) cached;
                    }
                }

                synchronized (this.getLock(name)) {
                    File file = getValidFile(name, category, duration);
                    byte[] value = null;
                    if (file != null) {
                        value = ParcelFileUtils.readBytes(file);
                        if (value != null && useMemory) {
                            this.putMemory(key, value);
                        }
                    }

                    this.releaseLock();
                    return value;
                }
            }
        } else {
            return null;
        }
    }

    public String getPath(String name, String category, long duration) {
        if (initialized) {
            // Does not consult memory or the removal mark, so during a queued removal it can still
            // return the path of a file about to be deleted.
            File file = getValidFile(name, category, duration);
            return file != null ? file.getAbsolutePath() : null;
        } else {
            return null;
        }
    }

    public boolean putParcelable(final String name, final String category, final Parcelable value, final long duration, boolean useMemory) {
        if (initialized && name != null && value != null) {
            final String key = buildKey(name, category);
            // Clearing the mark first lets this put override a removal still in the queue: that
            // removal's task then finds no mark and deletes nothing.
            this.clearRemovingMark(key);
            if (useMemory) {
                // Memory is updated synchronously, so a read right after this call sees the value
                // before the file is written.
                this.putMemory(key, value);
            }

            this.executor.submit(new Runnable() {
                public void run() {
                    // The first check avoids taking the lock when a removal was issued after this
                    // put; the second, under the lock, catches one issued while this task was
                    // waiting.
                    if (!DpCacheManager.this.isMarkedRemoving(key)) {
                        // Null for durations under an hour, which leaves the value in memory only.
                        File file = DpCacheManager.getCacheFile(name, category, duration);
                        if (file != null) {
                            synchronized (DpCacheManager.this.getLock(name)) {
                                if (!DpCacheManager.this.isMarkedRemoving(key)) {
                                    ParcelFileUtils.writeParcelable(file, value);
                                }
                                DpCacheManager.this.releaseLock();
                            }
                        }
                    }

                }
            });
            // True means the write was queued, not that the file was written.
            return true;
        } else {
            return false;
        }
    }

    public boolean putString(final String name, final String category, final String value, final long duration, boolean useMemory) {
        if (initialized && name != null && value != null) {
            final String key = buildKey(name, category);
            this.clearRemovingMark(key);
            if (useMemory) {
                this.putMemory(key, value);
            }

            this.executor.submit(new Runnable() {
                public void run() {
                    if (!DpCacheManager.this.isMarkedRemoving(key)) {
                        File file = DpCacheManager.getCacheFile(name, category, duration);
                        if (file != null) {
                            synchronized (DpCacheManager.this.getLock(name)) {
                                // Re-checked under the lock for the same reason as in
                                // putParcelable.
                                if (!DpCacheManager.this.isMarkedRemoving(key)) {
                                    ParcelFileUtils.writeString(file, value);
                                }
                                DpCacheManager.this.releaseLock();
                            }
                        }
                    }

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean putBytes(String name, String category, byte[] value, long duration) {
        // Always writes through to the memory cache as well.
        return this.putBytesInternal(name, category, value, duration, true);
    }

    public boolean putBytesInternal(final String name, final String category, final byte[] value, final long duration, boolean useMemory) {
        if (initialized && name != null && value != null) {
            final String key = buildKey(name, category);
            this.clearRemovingMark(key);
            if (useMemory) {
                this.putMemory(key, value);
            }

            this.executor.submit(new Runnable() {
                public void run() {
                    if (!DpCacheManager.this.isMarkedRemoving(key)) {
                        File file = DpCacheManager.getCacheFile(name, category, duration);
                        if (file != null) {
                            synchronized (DpCacheManager.this.getLock(name)) {
                                if (!DpCacheManager.this.isMarkedRemoving(key)) {
                                    ParcelFileUtils.writeBytes(file, value);
                                }
                                DpCacheManager.this.releaseLock();
                            }
                        }
                    }

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean removeAll(final String name, final String category) {
        if (initialized && name != null) {
            final String key = buildKey(name, category);
            // Marking before dropping the memory copy means reads between now and the queued
            // deletion return null rather than a stale value.
            this.markRemoving(key);
            this.removeMemory(key);
            this.executor.submit(new Runnable() {
                public void run() {
                    if (DpCacheManager.this.isMarkedRemoving(key)) {
                        synchronized (DpCacheManager.this.getLock(name)) {
                            if (DpCacheManager.this.isMarkedRemoving(key)) {
                                // Duration is ignored here: the file is located directly from
                                // cacheDir, the category and the hashed name, and deleted whether
                                // or not it has expired.
                                File[] roots = new File[]{DpCacheManager.getCacheDir()};
                                File[] rootArray = roots;
                                int count = roots.length;

                                for (int index = 0; index < count; ++index) {
                                    File dir = rootArray[index];
                                    if (category != null) {
                                        dir = new File(dir, category);
                                    }

                                    File file = new File(dir, getHashedName(name));
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }

                                // Reached only when the mark survived until this point; if a put
                                // cleared it first, this block is skipped and the put's file
                                // stays.
                                DpCacheManager.this.clearRemovingMark(key);
                            }
                            DpCacheManager.this.releaseLock();
                        }
                    }

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean removeFile(final String name, final String category, final long duration) {
        if (initialized && name != null) {
            final String key = buildKey(name, category);
            this.markRemoving(key);
            this.removeMemory(key);
            this.executor.submit(new Runnable() {
                public void run() {
                    if (DpCacheManager.this.isMarkedRemoving(key)) {
                        synchronized (DpCacheManager.this.getLock(name)) {
                            if (DpCacheManager.this.isMarkedRemoving(key)) {
                                // getValidFile deletes an expired file itself and returns null, so
                                // either way the file is gone; with a duration under an hour it
                                // finds no folder and any existing file is kept.
                                File file = DpCacheManager.getValidFile(name, category, duration);
                                if (file != null && file.exists()) {
                                    file.delete();
                                }

                                DpCacheManager.this.clearRemovingMark(key);
                            }
                            DpCacheManager.this.releaseLock();
                        }
                    }

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void clearPrefix(final String category, boolean clearMemory, boolean clearDisk) {
        if (initialized && category != null) {
            Iterator iterator;
            if (clearMemory) {
                LruCache[] caches = new LruCache[]{this.memoryCacheEven, this.memoryCacheOdd};
                LruCache[] cacheArray = caches;
                int cacheCount = caches.length;

                for (int index = 0; index < cacheCount; ++index) {
                    LruCache cache = cacheArray[index];
                    // Iterating over a snapshot lets entries be removed from the live cache during
                    // the loop.
                    iterator = cache.snapshot().keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // Keys of entries without a category start with "_" and never match here.
                        if (key.startsWith(category + "_")) {
                            cache.remove(key);
                        }
                    }
                }
            }

            if (clearDisk) {
                this.executor.submit(new Runnable() {
                    public void run() {
                        // Locks on the category string, which shares lockMap with entry names, so
                        // an entry whose name equals the category contends for the same lock.
                        synchronized (DpCacheManager.this.getLock(category)) {
                            File[] roots = new File[]{DpCacheManager.getCacheDir()};
                            File[] rootArray = roots;
                            int rootCount = roots.length;

                            for (int index = 0; index < rootCount; ++index) {
                                File dir = new File(rootArray[index], category);
                                File[] children = dir.listFiles();
                                if (children != null) {
                                    File[] childArray = children;
                                    int childCount = children.length;

                                    for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                                        File child = childArray[childIndex];
                                        // Every file in the category folder is deleted and then
                                        // the folder itself; a later put recreates the folder
                                        // through getDir.
                                        child.delete();
                                    }

                                    dir.delete();
                                }
                            }

                            DpCacheManager.this.releaseLock();
                        }

                    }
                });
            }
        }

    }

    public void clearKey(String category) {
        // Clears both memory and disk for the category.
        this.clearPrefix(category, true, true);
    }

    public void trimOlderThanDays(final String category, final int days) {
        if (initialized) {
            this.executor.submit(new Runnable() {
                public void run() {
                    // Holding the class monitor stops two trims from running at once; ordinary
                    // reads and writes do not use this monitor.
                    synchronized (DpCacheManager.class) {
                        // For example, days = 7 gives 7 × 86,400,000 = 604,800,000 ms.
                        long maxAge = (long) days * 24L * 60L * 60L * 1000L;
                        long now = System.currentTimeMillis();
                        // Passing one hour makes getDir return the folder, creating it if missing,
                        // rather than null; a null category trims the whole cache folder.
                        File dir = DpCacheManager.getDir(category, 3600000L);
                        DpCacheManager.this.trimFile(dir, now, maxAge);
                    }
                }
            });
        }

    }

    // Deletes files older than maxAge and empties out directories, skipping preserved ones.
    private void trimFile(File file, long now, long maxAge) {
        if (file != null && file.exists()) {
            // Locks on the file's own name; recursive calls take further locks while holding this
            // one, and each is released before its call returns.
            synchronized (this.getLock(file.getName())) {
                if (file.isFile()) {
                    // For example, with maxAge 604,800,000, a file last modified that many
                    // milliseconds or more before now is deleted.
                    if (now - file.lastModified() >= maxAge) {
                        file.delete();
                    }
                } else if (file.isDirectory()) {
                    boolean preserved = false;

                    for (int index = 0; index < this.preservedDirs.size(); ++index) {
                        // Matching is by a folder's own name only, so a folder with a preserved
                        // name is skipped at any depth, together with everything inside it.
                        if (this.preservedDirs.get(index).equals(file.getName())) {
                            preserved = true;
                            break;
                        }
                    }

                    if (!preserved) {
                        File[] children = file.listFiles();
                        if (children != null) {
                            File[] childArray = children;
                            int childCount = children.length;

                            for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                                File child = childArray[childIndex];
                                this.trimFile(child, now, maxAge);
                            }

                            // Listing again after the recursion shows whether anything survived.
                            children = file.listFiles();
                        }

                        // Folders left empty are removed, but cacheDir itself is kept even when
                        // empty.
                        if ((children == null || children.length == 0) && !file.equals(cacheDir)) {
                            file.delete();
                        }
                    }
                }

                this.releaseLock();
            }
        }
    }

    public void addPreservedDir(String dirName) {
        // Affects only trims that reach trimFile afterwards.
        this.preservedDirs.add(dirName);
    }

    private static class InstanceHolder {
        public static final DpCacheManager instance = new DpCacheManager();
    }

    public static class CacheEntry {
        /**
         * Creation time of the entry, which getMemory uses as the start of its lifetime.
         */
        public long timestamp;
        public Object value;

        public CacheEntry(Object value) {
            this.timestamp = System.currentTimeMillis();
            this.value = value;
        }
    }
}
