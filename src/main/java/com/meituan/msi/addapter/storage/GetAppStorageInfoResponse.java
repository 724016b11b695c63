package com.meituan.msi.addapter.storage;

import com.google.gson.JsonElement;
import com.meituan.msi.annotations.MsiSupport;

/**
 * Storage the app uses and the device has, in bytes, and the state of automatic clean-up.
 */
@MsiSupport
public class GetAppStorageInfoResponse {
    public long appSize;
    public long appCacheSize;
    public long deviceTotalStorageSize;
    public long deviceAvailableStorageSize;
    public boolean autoCleanEnabled;
    /** Bytes a one-touch clean would free now. */
    public long oneTouchCleanSize;
    /** Bytes freed by the last clean-ups, by date. */
    public JsonElement lastDateCleanInfo;
}
