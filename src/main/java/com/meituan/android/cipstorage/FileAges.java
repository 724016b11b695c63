package com.meituan.android.cipstorage;

import java.io.File;

import unnamed.FileInfo;

/**
 * Times and kinds of the files the bundle cleaner looks at.
 */
final class FileAges {

    private FileAges() {
    }

    /** When the file was last read or written, in milliseconds. */
    static long ageOf(File file) {
        return new FileInfo(file).getAccessTime() * 1000L;
    }

    /** A bundle file: a plain file named <bundleName>_<version>.<extension>. */
    static boolean isBundleFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        int underscore = name.lastIndexOf('_');
        return underscore > 0 && name.lastIndexOf('.') > underscore + 1;
    }
}
