/*
 * Singleton comparator that orders RecceOfflineFile objects through FileHashUtil.comparePresets.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

final class PresetComparator implements Comparator {

    private static final PresetComparator INSTANCE = new PresetComparator();

    private PresetComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Unchecked casts: any element that is not a RecceOfflineFile throws ClassCastException.
        return FileHashUtil.comparePresets((RecceOfflineFile) o1, (RecceOfflineFile) o2);
    }
}
