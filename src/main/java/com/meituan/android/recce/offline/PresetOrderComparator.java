/*
 * Singleton comparator that orders RecceOfflineFile objects through
 * FileHashUtil.comparePresetOrder.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

final class PresetOrderComparator implements Comparator {

    private static final PresetOrderComparator INSTANCE = new PresetOrderComparator();

    private PresetOrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Unchecked casts: any element that is not a RecceOfflineFile throws ClassCastException.
        return FileHashUtil.comparePresetOrder((RecceOfflineFile) o1, (RecceOfflineFile) o2);
    }
}
