package com.meituan.android.cipstorage;

/**
 * A writer of a CIPS storage channel under the short name some callers use: a(key, value, section) stores the
 * value under the key in the channel it wraps. The section names the part of the app the value belongs to; the
 * channel keeps one set of keys, so the value is stored by its key alone and read back with the channel's getters.
 */
public class y {
    private final CIPStorageCenter center;

    private y(CIPStorageCenter center) {
        this.center = center;
    }

    public static y a(CIPStorageCenter center) {
        return new y(center);
    }

    public boolean a(String key, int value, String section) {
        return center.setInteger(key, value);
    }

    public boolean a(String key, String value, String section) {
        return center.setString(key, value);
    }
}
