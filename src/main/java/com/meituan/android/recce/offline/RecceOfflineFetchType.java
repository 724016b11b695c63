package com.meituan.android.recce.offline;

/**
 * How an offline bundle was obtained, as reports name it: fetched ahead of use (Prefetch), or
 * while a page waited for it (Realtime).
 */
public enum RecceOfflineFetchType {
    Prefetch("prefetch"),
    Realtime("realtime");

    private final String type;

    RecceOfflineFetchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
