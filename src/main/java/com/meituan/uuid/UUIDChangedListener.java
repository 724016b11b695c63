package com.meituan.uuid;

/**
 * Told when the UUID kept for this device is not the one the cache held before.
 */
public interface UUIDChangedListener {
    void notifyChanged(String oldUUID, String currentUUID);
}
