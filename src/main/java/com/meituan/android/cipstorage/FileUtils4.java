package com.meituan.android.cipstorage;

import java.io.File;
import java.util.List;

import unnamed.PathMatcher;
import unnamed.StorageUtil2;

/**
 * File removal for the cleaning tasks.
 */
final class FileUtils4 {

    private FileUtils4() {
    }

    /**
     * Removes a file, or a folder that is empty. A folder that still holds something is left as it
     * is, so a clean never takes files it did not pick. False when nothing was removed.
     */
    static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Removes a file, or a folder with all below it; returns the bytes freed. */
    static long deleteAndGetSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            long size = 0L;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += deleteAndGetSize(child);
                }
            }
            file.delete();
            return size;
        }
        long size = StorageUtil2.getFileSize(file);
        return file.delete() ? size : 0L;
    }

    /** True when the file is one of the excluded paths or lies below one. */
    static boolean isExcluded(List<String> excludePaths, File file) {
        return PathMatcher.matches(excludePaths, file, false);
    }
}
