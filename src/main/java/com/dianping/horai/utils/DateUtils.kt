/*
 * Checks whether a millisecond timestamp falls on today by comparing its day of month and month
 * with the current time's, both in the default calendar.
 */
package com.dianping.horai.utils

import java.util.Calendar
import java.util.Date

/**
 * 判断是否为同一天
 */
fun isSameDate(time: Long): Boolean {
    val date = Date(time)
    val cal = Calendar.getInstance()
    cal.time = date
    val day = cal[Calendar.DAY_OF_MONTH]
    val month = cal[Calendar.MONTH]
    val today = Calendar.getInstance()
    today.time = Date()
    val dayOfToday = today[Calendar.DAY_OF_MONTH]
    val monthOfToday = today[Calendar.MONTH]
    return day == dayOfToday && month == monthOfToday
}
