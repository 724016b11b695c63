package com.dianping.horai.model

/**
 * One table type's row of the queue statistics: numbers taken, numbers seated, the seated share
 * in percent and the average wait in minutes.
 */
data class StatisticsTableData(
    val tableTypeName: String?,
    val totalCount: Int,
    val repastCount: Int,
    val repastRatio: Int,
    val avgWaitTime: Int
)
