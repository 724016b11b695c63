package com.meituan.android.cipstorage;

import java.io.File;

import unnamed.FileInfo;
import unnamed.StorageUtil2;

/**
 * File figures the cleaning code sorts and sizes by: z(file).b() is the last access time in
 * seconds, a(file).b() the size in bytes (of everything below, for a folder).
 */
final class MMKV {

    private final long value;

    private MMKV(long value) {
        this.value = value;
    }

    static MMKV z(File file) {
        return new MMKV(new FileInfo(file).getAccessTime());
    }

    static MMKV a(File file) {
        return new MMKV(StorageUtil2.getFileSize(file));
    }

    long b() {
        return value;
    }
}
