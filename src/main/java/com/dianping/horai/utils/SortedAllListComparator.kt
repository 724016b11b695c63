/*
 * Singleton comparator that sorts MediaInfo items in ascending order of their order field; if
 * either item is null, the pair compares as equal.
 */
package com.dianping.horai.utils

import com.dianping.horai.model.MediaInfo
import java.util.Comparator

object SortedAllListComparator : Comparator<MediaInfo> {
    override fun compare(info1: MediaInfo?, info2: MediaInfo?): Int {
        var result = 0
        if (info1 != null && info2 != null) {
            // The result is the difference of the two orders, so order 5 against 2 returns 3.
            if (info1.order > info2.order) {
                result = info1.order - info2.order
            } else if (info1.order < info2.order) {
                result = info1.order - info2.order
            }
        }
        return result
    }
}
