package com.meituan.android.cipstorage;

/**
 * A business's part in CIPS storage cleaning, registered through the service loader under the
 * business key ("container", "logan", ...): told when a clean of its data starts and ends, and when
 * its storage or its configured quota is exceeded (sizes in bytes).
 */
public abstract class CIPSBusinessCleaner {

    public abstract void onClearDataStart(String key);

    public abstract void onClearDataOver(String key);

    public abstract void onStorageExceed(String key, long exceedSize);

    public abstract void onConfigExceed(String key, long totalSize);
}
