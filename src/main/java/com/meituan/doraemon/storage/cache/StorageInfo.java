/*
 * A plain result holder that MCCacheManager.getStorageInfo fills with the stored keys and the
 * channel directory's size.
 */
package com.meituan.doraemon.storage.cache;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StorageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int currentSize;
    public List<String> keys;
}
