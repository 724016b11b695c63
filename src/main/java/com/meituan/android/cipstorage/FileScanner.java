package com.meituan.android.cipstorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileInfo;

/**
 * Walks a folder for the cleaning tasks: each folder that the callback agrees to scan is handed
 * over with its files, after the folders below it, so a folder is seen once its subfolders have
 * been cleaned.
 */
final class FileScanner {

    interface ScanCallback2 {
        /** The files (not folders) directly in directory, each with its times. */
        void onDirectoryScanned(File directory, Map<File, FileInfo> files);

        /** False leaves directory and all below it alone. */
        boolean shouldScan(File directory);
    }

    private FileScanner() {
    }

    static void scan(File directory, boolean recursive, ScanCallback2 callback) {
        if (directory == null || !directory.isDirectory() || !callback.shouldScan(directory)) {
            return;
        }
        File[] children = directory.listFiles();
        Map<File, FileInfo> files = new HashMap<>();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    if (recursive) {
                        scan(child, true, callback);
                    }
                } else if (child.isFile()) {
                    files.put(child, new FileInfo(child));
                }
            }
        }
        callback.onDirectoryScanned(directory, files);
    }
}
