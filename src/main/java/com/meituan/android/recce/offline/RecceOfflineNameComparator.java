/*
 * Singleton raw Comparator that orders strings by RecceOfflineLoader2.compareVersions.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

final class RecceOfflineNameComparator implements Comparator {

    private static final RecceOfflineNameComparator INSTANCE = new RecceOfflineNameComparator();

    private RecceOfflineNameComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object a, Object b) {
        // Elements that are not Strings fail here with ClassCastException.
        return RecceOfflineLoader2.compareVersions((String) a, (String) b);
    }
}
