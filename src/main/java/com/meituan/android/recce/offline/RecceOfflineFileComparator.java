/*
 * Singleton raw Comparator that orders offline files by RecceOfflineManagerDivaRule.compareFiles.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

final class RecceOfflineFileComparator implements Comparator {

    private static final RecceOfflineFileComparator INSTANCE = new RecceOfflineFileComparator();

    private RecceOfflineFileComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object a, Object b) {
        // Elements that are not RecceOfflineFile instances fail here with ClassCastException.
        return RecceOfflineManagerDivaRule.compareFiles((RecceOfflineFile) a, (RecceOfflineFile) b);
    }
}
