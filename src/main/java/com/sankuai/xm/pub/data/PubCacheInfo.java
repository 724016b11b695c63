/*
 * Holds a mutable cache record, and its nested comparator orders such records by activeTs from
 * smallest to largest.
 */
package com.sankuai.xm.pub.data;

import java.util.Comparator;

public class PubCacheInfo {
    public short toAppid = 0;
    public long slId = 0;
    public long activeTs = 0;
    public int offset = 0;
    public String curLatestUuid = "";
    public String curOldestUuid = "";

    /**
     * This is a non-static inner class, so constructing it needs an enclosing PubCacheInfo
     * instance; records with equal activeTs compare as 0.
     */
    public class SortCache implements Comparator<PubCacheInfo> {
        @Override
        public int compare(PubCacheInfo o1, PubCacheInfo o2) {
            long sub = o1.activeTs - o2.activeTs;
            if (sub > 0) {
                return 1;
            } else if (sub < 0) {
                return -1;
            }
            return 0;
        }
    }
}
