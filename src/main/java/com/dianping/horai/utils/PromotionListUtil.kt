/*
 * Returns promotions active right now, sorted ascending by Condition.
 */
package com.dianping.horai.utils

import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.model.PromotionInfoDao

fun queryPromotionList(): MutableList<PromotionInfo> {
    var currentTime = System.currentTimeMillis()
    // Both bounds are strict, so a promotion whose EndTime equals the current millisecond is
    // excluded.
    val start = PromotionInfoDao.Properties.BeginTime.lt(currentTime)
    val end = PromotionInfoDao.Properties.EndTime.gt(currentTime)
    var query = promotionInfoDao().queryBuilder()
            .where(start, end)
            .orderAsc(PromotionInfoDao.Properties.Condition).build()
    return query.list()
}
