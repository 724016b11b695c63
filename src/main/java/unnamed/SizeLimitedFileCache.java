/*
 * File cache that caps total size by deleting the file with the oldest recorded timestamp. Sizes
 * come from the subclass's sizeOf, the running total lives in currentSize, and fileTimestamps maps
 * each tracked file to its last put or get time. put evicts until the new file fits or nothing is
 * left to evict, and get refreshes the timestamp, so eviction follows least recent use.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 限制文件缓存大小，超过大小删除最早修改文件
 */
public abstract class SizeLimitedFileCache extends FileCache {

    private final AtomicInteger currentSize;
    private final int maxSize;
    private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<File, Long>());

    public SizeLimitedFileCache(File f, Hasher hasher, int maxSize) {
        super(f, hasher);
        this.maxSize = maxSize;
        currentSize = new AtomicInteger();
        loadExistingFiles();
    }

    /**
     * Must use the same unit as maxSize, since both are compared directly in put.
     */
    protected abstract int sizeOf(File file);

    /**
     * Returns -1 when nothing is tracked; otherwise returns the size freed, which is 0 when the
     * file is already gone or cannot be deleted, and the entry is removed either way.
     */
    private int evictOldest() {

        if (fileTimestamps.isEmpty()) {
            return -1;
        }

        File oldest = null;
        Long oldTime = null;
        Set<Map.Entry<File, Long>> fileTimestampsEntries = fileTimestamps.entrySet();
        // Iterating a synchronizedMap view needs a manual lock on the map itself.
        synchronized (fileTimestamps) {
            for (Map.Entry<File, Long> fileTimestampsEntry : fileTimestampsEntries) {
                if (oldest == null) {
                    oldest = fileTimestampsEntry.getKey();
                    oldTime = fileTimestampsEntry.getValue();
                } else {
                    Long entryValue = fileTimestampsEntry.getValue();
                    if (entryValue < oldTime) {
                        oldest = fileTimestampsEntry.getKey();
                        oldTime = entryValue;
                    }
                }
            }
        }

        int size = 0;
        if (oldest != null) {
            if (oldest.exists()) {
                int oldestSize = sizeOf(oldest);
                if (oldest.delete()) {
                    size = oldestSize;
                }
            }
            fileTimestamps.remove(oldest);
        }
        return size;
    }

    @Override
    public void put(String key, File file) {
        int fileSize = sizeOf(file);
        int currentSize = this.currentSize.get();
        // Example with maxSize 100: a total of 90 and a new file of 30 evicts a file of 15 (75 +
        // 30 > 100), then a file of 10 (65 + 30 = 95), ending at 95. If the map empties first, the
        // file is added over the limit.
        while (currentSize + fileSize > maxSize) {
            int freedSize = evictOldest();
            if (freedSize == -1) break;
            currentSize = this.currentSize.addAndGet(-freedSize);
        }
        this.currentSize.addAndGet(fileSize);

        long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        fileTimestamps.put(file, currentTime);
    }

    @Override
    public File get(String key) {
        File file = super.get(key);
        long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        fileTimestamps.put(file, currentTime);
        return file;
    }

    private void loadExistingFiles() {
        // Runs on its own thread, so the constructor returns before existing files are counted,
        // and puts made meanwhile see a smaller total.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] cachedFiles = cacheDir.listFiles();
                if (cachedFiles != null) {
                    int size = 0;
                    for (File cachedFile : cachedFiles) {
                        size += sizeOf(cachedFile);
                        fileTimestamps.put(cachedFile, cachedFile.lastModified());
                    }
                    currentSize.addAndGet(size);
                }
            }
        }).start();
    }

}
