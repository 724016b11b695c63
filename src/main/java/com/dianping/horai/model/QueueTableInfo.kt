/*
 * Mutable record of one queue table: name, type, seating range, wait and people counts, and phone
 * number.
 */
package com.dianping.horai.model

import com.meituan.robust.ChangeQuickRedirect

data class QueueTableInfo(
        var tableName: String = "",
        var tableType: Int,
        var minPeople: Int,
        var maxPeople: Int,
        var waitCount: Int,
        var peopleCount: Int,
        var phoneNo: String
)
{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
