package com.meituan.android.yoda.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data of the verifications in progress, by request code, so that a page started for a
 * request code finds what an earlier page of it received.
 */
public final class YodaDataStore {
    private static final Map<String, YodaDataEntry> ENTRIES = new ConcurrentHashMap<>();

    private YodaDataStore() {
    }

    public static YodaDataEntry get(String requestCode) {
        return requestCode == null ? null : ENTRIES.get(requestCode);
    }

    public static void put(String requestCode, YodaDataEntry entry) {
        if (requestCode == null || entry == null) {
            return;
        }
        if (entry.pageInfo == null) {
            entry.pageInfo = entry.yodaResult;
        }
        ENTRIES.put(requestCode, entry);
    }

    public static YodaDataEntry remove(String requestCode) {
        return requestCode == null ? null : ENTRIES.remove(requestCode);
    }
}
