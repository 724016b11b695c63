package com.dianping.videocache.cache.file;

import android.os.Parcel;

import com.dianping.videocache.cache.ProxyCacheException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.CacheLog;
import unnamed.ProxyCacheUtils;

/**
 * A video's bytes on disk. While incomplete they sit at their offsets in "<name>.download", which
 * may hold gaps; the FileCacheIndex records the cached intervals and is kept in "<name>.index"
 * between runs. complete() renames the data file to its final name and drops the index.
 */
public class FileCache {
    private static final String TEMP_POSTFIX = ".download";
    private static final String INDEX_POSTFIX = ".index";

    public File file;
    public File completeFile;
    public File indexFile;
    public RandomAccessFile dataFile;
    public FileCacheIndex index;
    public volatile boolean completed;
    /**
     * Bytes at or past this offset are not written to disk; -1 means no limit.
     */
    public volatile int limit = -1;

    public FileCache(File completeFile, int sourceLength) throws ProxyCacheException {
        try {
            this.completeFile = completeFile;
            File directory = completeFile.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Directory " + directory + " can't be created");
            }
            indexFile = new File(completeFile.getParentFile(), completeFile.getName() + INDEX_POSTFIX);
            completed = completeFile.exists();
            if (completed) {
                file = completeFile;
                dataFile = new RandomAccessFile(file, "r");
                int length = (int) dataFile.length();
                index = new FileCacheIndex(length);
                if (length > 0) {
                    index.addInterval(new FileCacheIndex.Interval(0, length - 1));
                }
            } else {
                file = new File(completeFile.getParentFile(), completeFile.getName() + TEMP_POSTFIX);
                // An index is only valid together with the data file it describes.
                index = file.exists() ? loadIndex() : null;
                if (index == null) {
                    index = new FileCacheIndex(sourceLength);
                }
                dataFile = new RandomAccessFile(file, "rw");
            }
        } catch (IOException e) {
            throw new ProxyCacheException("Error using file " + completeFile + " as disc cache", e);
        }
    }

    public FileCacheIndex getIndex() {
        return index;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Takes a length learned from the source; an unknown one (negative or Integer.MAX_VALUE) is
     * ignored.
     */
    public synchronized void updateLength(int length) {
        if (!completed && length >= 0 && length != Integer.MAX_VALUE) {
            index.sourceLength = length;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isAvailable(int offset, int length) {
        return completed || index.isRangeCached(offset, length);
    }

    public boolean canComplete() {
        return !completed && index.isComplete();
    }

    public synchronized int read(byte[] buffer, int offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + length + " bytes with offset " + offset + " from file " + file, e);
        }
    }

    public synchronized void write(int offset, byte[] data, int length) throws ProxyCacheException {
        if (completed) {
            throw new ProxyCacheException("Error writing to " + file + ": cache is completed");
        }
        if (limit >= 0) {
            length = Math.min(length, limit - offset);
        }
        if (length <= 0) {
            return;
        }
        try {
            dataFile.seek(offset);
            dataFile.write(data, 0, length);
            index.addInterval(new FileCacheIndex.Interval(offset, offset + length - 1));
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + length + " bytes at " + offset + " to " + file, e);
        }
    }

    /**
     * Renames the data file to its final name and reopens it read-only.
     */
    public synchronized void complete() throws ProxyCacheException {
        if (completed) {
            return;
        }
        try {
            dataFile.close();
            if (!file.renameTo(completeFile)) {
                dataFile = new RandomAccessFile(file, "rw");
                throw new ProxyCacheException("Error renaming file " + file + " to " + completeFile);
            }
            file = completeFile;
            dataFile = new RandomAccessFile(file, "r");
            completed = true;
            indexFile.delete();
            file.setLastModified(System.currentTimeMillis());
        } catch (IOException e) {
            throw new ProxyCacheException("Error completing cache " + file, e);
        }
    }

    /**
     * Completes a cache that holds every byte by now; an incomplete one keeps its index for the
     * next run.
     */
    public synchronized void close() throws ProxyCacheException {
        try {
            try {
                if (canComplete()) {
                    complete();
                }
            } finally {
                if (!completed) {
                    saveIndex();
                }
                dataFile.close();
            }
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file " + file, e);
        }
    }

    private void saveIndex() throws IOException {
        Parcel parcel = Parcel.obtain();
        FileOutputStream out = null;
        try {
            index.writeToParcel(parcel, 0);
            out = new FileOutputStream(indexFile);
            out.write(parcel.marshall());
        } finally {
            parcel.recycle();
            ProxyCacheUtils.close(out);
        }
    }

    private FileCacheIndex loadIndex() {
        if (!indexFile.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        FileInputStream in = null;
        try {
            byte[] bytes = new byte[(int) indexFile.length()];
            in = new FileInputStream(indexFile);
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            parcel.unmarshall(bytes, 0, read);
            parcel.setDataPosition(0);
            return FileCacheIndex.CREATOR.createFromParcel(parcel);
        } catch (Exception e) {
            CacheLog.error("FileCache", "Error reading index " + indexFile, e);
            return null;
        } finally {
            parcel.recycle();
            ProxyCacheUtils.close(in);
        }
    }
}
