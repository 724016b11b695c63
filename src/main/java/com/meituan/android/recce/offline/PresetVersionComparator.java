/*
 * Singleton comparator that sorts RecceOfflineFilePreset objects by descending version through
 * PresetOfflineManager.compareVersions.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

final class PresetVersionComparator implements Comparator {

    private static final PresetVersionComparator INSTANCE = new PresetVersionComparator();

    private PresetVersionComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    /**
     * Elements that are not RecceOfflineFilePreset throw ClassCastException from the casts below.
     */
    @Override
    public int compare(Object o1, Object o2) {
        //反向排序，从大到小排
        return PresetOfflineManager.compareVersions((RecceOfflineFilePreset) o1,
                (RecceOfflineFilePreset) o2);
    }
}
