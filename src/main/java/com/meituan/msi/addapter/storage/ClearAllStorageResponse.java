package com.meituan.msi.addapter.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Result of clearAppAllStorage.
 */
@MsiSupport
public class ClearAllStorageResponse {
    /** Bytes the clean-up freed. */
    public long removedSize;
}
