package com.meituan.msi.addapter.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of setAppStorageStrategy.
 */
@MsiSupport
public class SetAppStorageStrategyParam {
    /** Whether the app cleans its storage by itself when space runs low. */
    public boolean autoCleanEnabled;
}
