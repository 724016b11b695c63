/*
 * Runs a periodic cache clean over the parent directories of two storage roots, one CacheCleaner
 * per directory, both built from the same resolved LRU config. A cleaner either deletes the oldest
 * files until a byte budget is met, deletes files not accessed within an interval, or runs the
 * interval pass first and falls back to the byte budget only when what survives is still too
 * large. execute calls onProgress before each cleaner, and the interval pass also calls it for
 * each directory offered to the scan. Each run reports a metric map, and files deleted by the size
 * pass whose path contains /msc/ are sent to the storage registered as msc.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.FileInfo;
import unnamed.FileSizes;
import unnamed.LogHub;
import unnamed.StorageRegistry;

/**
 * 清理两个存储根目录所在目录下的缓存
 */
public final class CIPSCacheCleanTask extends HookInstaller.CacheTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(TaskParams params) {
        // When PatchProxy reports a redirect on changeQuickRedirect, the call is dispatched there
        // and the body is skipped; every method here that opens with this guard behaves the same
        // way.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 10726934)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 10726934);
            return;
        }
        onProgress();
        // The false and true roots are the two storage roots; cleaning works on their parent
        // directories, so everything beside each root is scanned as well.
        String mscDir = FileSizes.getRootPath(false);
        String cipsDir = FileSizes.getRootPath(true);

        String mscActual = new File(mscDir).getParent();
        String cipsActual = new File(cipsDir).getParent();
        // The config is resolved once and shared, so both directories get the same strategy,
        // limits and whitelist.
        CIPSStrategy.LruConfig lruConfig = CIPSStrategy.resolveLruConfig(params.getStrategyConfig());
        // run(true) reports metrics for this directory; the byte count it returns is not used
        // here.
        new CacheCleaner(mscActual, lruConfig, this).run(true);
        onProgress();
        new CacheCleaner(cipsActual, lruConfig, this).run(true);
    }

    /**
     * 直接清理相应目录
     * 策略: 4 = max_size_lru, 5 = duration_lru, 6 = duration_size_lru
     */
    static class CacheCleaner {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String directory;
        // 秒
        public long cleanInterval;
        // 字节
        public long maxSize;
        /**
         * Whitelist consulted by isDeletable; the config constructor leaves it null when the
         * config's whitelist is null or empty.
         */
        public List<String> excludePaths;
        public int strategy;
        // 秒
        public long createTime;
        /**
         * Gets onProgress calls from the interval pass, one per directory offered to the scan; may
         * be null.
         */
        public HookInstaller.CacheTask callback;

        /**
         * Sets the defaults and then overwrites the interval with the argument, so only maxSize -1
         * and strategy 5 remain from them.
         */
        public CacheCleaner(String directory, long cleanInterval, List<String> excludePaths, HookInstaller.CacheTask callback) {
            if (PatchProxy.isSupport(new Object[]{directory, new Long(cleanInterval), excludePaths, callback}, this, changeQuickRedirect, 2289819)) {
                PatchProxy.accessDispatch(new Object[]{directory, new Long(cleanInterval), excludePaths, callback}, this, changeQuickRedirect, 2289819);
                return;
            }
            this.cleanInterval = 86400L;
            this.maxSize = -1L;
            this.strategy = 5;
            this.createTime = System.currentTimeMillis() / 1000L;
            this.directory = directory;
            this.cleanInterval = cleanInterval;
            this.excludePaths = excludePaths;
            this.callback = callback;
        }

        /**
         * Starts from the defaults (one day, no budget, strategy 5) and applies the config, whose
         * maxSize is in megabytes and duration in days. Example: strategy 6 with maxSize 200 and
         * duration 7 gives maxSize 209715200 bytes and cleanInterval 604800 seconds. A null config
         * or unknown strategy keeps the defaults.
         */
        public CacheCleaner(String directory, CIPSStrategy.LruConfig lruConfig, HookInstaller.CacheTask callback) {
            if (PatchProxy.isSupport(new Object[]{directory, lruConfig, callback}, this, changeQuickRedirect, 806869)) {
                PatchProxy.accessDispatch(new Object[]{directory, lruConfig, callback}, this, changeQuickRedirect, 806869);
                return;
            }
            this.cleanInterval = 86400L;
            this.maxSize = -1L;
            this.strategy = 5;
            this.createTime = System.currentTimeMillis() / 1000L;
            this.directory = directory;

            if (lruConfig != null) {
                // The whitelist is copied only when non-empty.
                if (lruConfig.whitelist != null && lruConfig.whitelist.size() > 0) {
                    excludePaths = new ArrayList<>(lruConfig.whitelist);
                }
                if (lruConfig.strategy == 4) {
                    maxSize = lruConfig.maxSize * 1024L * 1024L;
                    strategy = 4;
                } else if (lruConfig.strategy == 5) {
                    cleanInterval = lruConfig.duration * 24 * 60 * 60;
                    strategy = 5;
                } else if (lruConfig.strategy == 6) {
                    maxSize = lruConfig.maxSize * 1024L * 1024L;
                    cleanInterval = lruConfig.duration * 24 * 60 * 60;
                    strategy = 6;
                }
            }

            this.callback = callback;
        }

        /**
         * Runs the pass selected by strategy, gathers its counters into one map, and returns the
         * bytes counted as deleted. A strategy outside 4 to 6 runs no pass, leaves the map empty
         * and returns 0.
         */
        public long run(boolean report) {
            if (PatchProxy.isSupport(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 20608)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 20608)).longValue();
            }

            Map<String, Long> map = new HashMap<>();

            long mayDeleteSpace = 0L;

            List<CIPSStrategy.CleanedFile> cleanFiles = new ArrayList<>();

            if (strategy == 4) {
                map = cleanByMaxSize(cleanFiles);
                map.put("maxSize", maxSize);

                // A missing key counts as 0 instead of failing on unboxing.
                mayDeleteSpace = map.get("maxDelSize") == null ? 0L : map.get("maxDelSize");

                LogHub.getInstance().debug("CIPSCacheCleanTask", "startClean max_size_lru策略，目录", directory, "共清理:", map.get("maxDelSize"));

            } else if (strategy == 5) {
                map = cleanByDuration();
                map.put("cleanMinInterval", cleanInterval);

                mayDeleteSpace = map.get("durationDelSize") == null ? 0L : map.get("durationDelSize");

                LogHub.getInstance().debug("CIPSCacheCleanTask", "startClean duration_lru策略，目录", directory, "共清理:", map.get("durationDelSize"));

            } else if (strategy == 6) {
                // The age pass runs first; the size pass runs only if the bytes it kept still
                // exceed maxSize.
                map = cleanByDuration();
                map.put("cleanMinInterval", cleanInterval);
                long delSize = 0L;

                if (map.get("durationDelSize") != null) {
                    mayDeleteSpace = map.get("durationDelSize") == null ? 0L : map.get("durationDelSize");
                    delSize += mayDeleteSpace;
                }
                Long notDelSize = map.get("durationNotDelSize");
                // Example: with maxSize 200 MB and 250 MB kept by the age pass, cleanByMaxSize
                // rescans the tree and trims oldest files, and the total deleted is the sum of
                // both passes.
                if (notDelSize != null && notDelSize > maxSize) {
                    Map<String, Long> mapByMaxSize = cleanByMaxSize(cleanFiles);
                    long deleteMaxsize = mapByMaxSize.get("maxDelSize") == null ? 0L : mapByMaxSize.get("maxDelSize");
                    long notDeleteMaxsize = mapByMaxSize.get("maxNotDelSize") == null ? 0L : mapByMaxSize.get("maxNotDelSize");
                    delSize += deleteMaxsize;

                    map.put("maxSize", maxSize);
                    map.put("maxDelSize", deleteMaxsize);
                    map.put("maxNotDelSize", notDeleteMaxsize);
                    mayDeleteSpace = delSize;

                    LogHub.getInstance().debug("CIPSCacheCleanTask", "startClean duration_size_lru策略，目录", directory,
                            "duration清理未达到maxSize:", maxSize, "以下，继续执行maxSize清理，duration共清理:", map.get("durationDelSize"),
                            "，maxSize共清理:", mapByMaxSize.get("maxDelSize"));
                } else {
                    // The age pass alone met the budget, so its count is the whole result.
                    delSize = mayDeleteSpace;
                    LogHub.getInstance().debug("CIPSCacheCleanTask", "startClean duration_size_lru策略，目录", directory,
                            "duration清理达到maxSize:", maxSize, "以下，共清理大小:", delSize);
                }
            }


            if (report) {
                // The directory path is itself a key, holding the bytes deleted under it.
                map.put(directory, mayDeleteSpace);
                map.put("strategy", (long) strategy);
                CIPSHost.reportCleanMetric("cache", mayDeleteSpace, map);

                // cleanFiles is filled only by cleanByMaxSize, so a pure age pass never triggers
                // this send.
                MessageSender sender = StorageRegistry.getInstance().getStorage("msc");
                if (sender != null && !cleanFiles.isEmpty()) {
                    sender.send("cacheCleanStrategy", cleanFiles);
                }
            }

            return mayDeleteSpace;
        }

        /**
         * Puts every deletable file into a TreeSet ordered oldest first, then deletes from the
         * front until the scanned total drops to the field maxSize or the set is empty. The total
         * also counts whitelisted files, which are never queued, so the loop may end by exhausting
         * the set. With maxSize -1 every queued file is deleted.
         */
        private Map<String, Long> cleanByMaxSize(List<CIPSStrategy.CleanedFile> cleanFiles) {
            if (PatchProxy.isSupport(new Object[]{cleanFiles}, this, changeQuickRedirect, 10062854)) {
                return (Map<String, Long>) PatchProxy.accessDispatch(new Object[]{cleanFiles}, this, changeQuickRedirect, 10062854);
            }

            TreeSet<FileEntry> files = new TreeSet<>();
            long totalSize = scanFiles(new File(directory), files, true);
            long delSize = 0l;
            // This local shadows the field and keeps the scanned total, used for maxNotDelSize.
            long maxSize = totalSize;
            // 按时间从旧到新删除，直到总大小不超过maxSize
            while (totalSize > this.maxSize) {
                FileEntry fileEntry = files.pollFirst();
                if (fileEntry == null) {
                    break;
                }


                File file = fileEntry.file;
                // The file is recorded, with its length taken before deletion, only when its path
                // has a /msc/ segment.
                if (file.getAbsolutePath().contains("/msc/")) {
                    CIPSStrategy.CleanedFile item = new CIPSStrategy.CleanedFile();
                    item.fileName = file.getAbsolutePath();
                    item.size = file.length();
                    cleanFiles.add(item);
                }


                // Length is read before delete, since File.length returns 0 for a file that no
                // longer exists.
                delSize += file.length();

                totalSize -= file.length();
                file.delete();
                // An emptied parent is removed one level up only; ancestors emptied in turn are
                // left.
                File parent = file.getParentFile();
                if (parent != null && parent.isDirectory()) {
                    String[] list = parent.list();
                    if (list != null && list.length == 0) {
                        FileUtils4.delete(parent);
                    }
                }
            }


            Map<String, Long> map = new HashMap<>();
            map.put("maxDelSize", delSize);
            map.put("maxNotDelSize", maxSize - delSize);
            return map;
        }

        /**
         * For each directory FileScanner reports, keeps files whose access time is within
         * cleanInterval of createTime or that are whitelisted, counting them as not deleted, and
         * deletes and counts the rest. Example: with cleanInterval 604800, an access time 259200
         * before createTime keeps the file and one 864000 before deletes it. shouldScan applies
         * the whitelist to directories.
         */
        private Map<String, Long> cleanByDuration() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8189206)) {
                return (Map<String, Long>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8189206);
            }


            // One-element arrays let the anonymous callback add to totals, since captured locals
            // must be effectively final.
            final long[] delSize = new long[1];

            final long[] notDelSize = new long[1];

            FileScanner.scan(new File(directory), true, new FileScanner.ScanCallback2() {
                @Override
                public void onDirectoryScanned(File directory, Map<File, FileInfo> files) {
                    // Starts at the directory's file count and drops per deletion; at zero the
                    // directory is removed, including one whose map was empty to begin with.
                    int files1 = files.size();
                    for (Map.Entry<File, FileInfo> entry : files.entrySet()) {
                        FileInfo fileInfo = entry.getValue();
                        // Math.abs also keeps files whose access time is later than createTime by
                        // less than the interval.
                        if (Math.abs(createTime - fileInfo.getAccessTime()) < cleanInterval) {
                            notDelSize[0] += entry.getKey().length();
                            continue;
                        }

                        File file = entry.getKey();
                        if (!isDeletable(file)) {
                            notDelSize[0] += entry.getKey().length();
                            continue;
                        }
                        delSize[0] += file.length();
                        files1--;
                        file.delete();
                    }

                    if (files1 <= 0) {
                        FileUtils4.delete(directory);
                    }
                }

                @Override
                public boolean shouldScan(File directory) {
                    if (callback != null) {
                        callback.onProgress();
                    }

                    return isDeletable(directory);
                }
            });
            Map<String, Long> map = new HashMap<>();
            map.put("durationDelSize", delSize[0]);
            map.put("durationNotDelSize", notDelSize[0]);
            return map;
        }

        /**
         * True unless FileUtils4.isExcluded matches the file against excludePaths; used for both
         * files and directories.
         */
        public boolean isDeletable(File file) {
            if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, 7736763)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, 7736763);
            }
            return !FileUtils4.isExcluded(excludePaths, file);
        }

        /**
         * Recursively sums the length of every file, deletable or not, and queues a FileEntry only
         * for files that pass isDeletable themselves and under every ancestor, since deletable is
         * ANDed down the recursion. A non-directory or unreadable path yields 0 because listFiles
         * returns null.
         */
        private long scanFiles(File file, Set<FileEntry> files, boolean deletable) {
            if (PatchProxy.isSupport(new Object[]{file, files, new Byte(deletable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 642519)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{file, files, new Byte(deletable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 642519)).longValue();
            }
            long totalSize = 0;
            File[] children = file.listFiles();
            if (children == null) {
                return 0;
            }

            for (File child : children) {
                if (child.isFile()) {
                    if (deletable && isDeletable(child)) {
                        // FileEntry orders on the first argument, so this value decides which
                        // files are deleted first.
                        files.add(new FileEntry(MMKV.z(child).b(), child));
                    }
                    totalSize += child.length();
                } else if (child.isDirectory()) {
                    long size = scanFiles(child, files, deletable && isDeletable(child));
                    totalSize += size;
                }
            }
            return totalSize;
        }

        /**
         * Orders entries by modifiedTime ascending with the path as tie-break, so two files with
         * equal times are both kept in the TreeSet instead of one being dropped as a duplicate.
         */
        static class FileEntry implements Comparable<FileEntry> {
            public static ChangeQuickRedirect changeQuickRedirect;
            public File file;
            public long size;
            public long modifiedTime;

            public FileEntry(long modifiedTime, File file) {
                if (PatchProxy.isSupport(new Object[]{new Long(modifiedTime), file}, this, changeQuickRedirect, 11981745)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(modifiedTime), file}, this, changeQuickRedirect, 11981745);
                    return;
                }
                this.modifiedTime = modifiedTime;
                this.file = file;
            }

            @Override
            public int compareTo(FileEntry another) {
                if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, 630847)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, 630847)).intValue();
                }

                // Example: times 100 and 200 give a negative result, so the 100 entry is polled
                // first.
                int res = Long.compare(this.modifiedTime, another.modifiedTime);
                if (res != 0) {
                    return res;
                } else {
                    return this.file.getPath().compareTo(another.file.getPath());
                }
            }
        }
    }

    @Override
    public boolean isEnable(TaskParams params) {
        // The task is enabled whatever params hold.
        return true;
    }

    @Override
    public long getPeriod(TaskParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 1822057)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 1822057)).longValue();
        }
        // 12小时，单位秒
        return 43200L;
    }

    @Override
    public String getTaskName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14873032)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14873032);
        }
        // Name under which this task is identified.
        return "clean.cache";
    }
}
