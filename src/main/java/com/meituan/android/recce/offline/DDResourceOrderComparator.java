/*
 * Singleton comparator that orders DDResource objects by handing each pair to
 * FileHashUtil.compareDDResourceOrder.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.Comparator;

final class DDResourceOrderComparator implements Comparator {

    private static final DDResourceOrderComparator INSTANCE = new DDResourceOrderComparator();

    private DDResourceOrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both casts are unchecked, so sorting a list with any non-DDResource element throws
        // ClassCastException here.
        return FileHashUtil.compareDDResourceOrder((DDResource) o1, (DDResource) o2);
    }
}
