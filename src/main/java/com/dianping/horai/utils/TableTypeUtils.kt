package com.dianping.horai.utils

import com.dianping.horai.model.TableTypeInfo

/**
 * The table type of a queue order, looked up by its type number; null when the shop has no table
 * of that type.
 */
object TableTypeUtils {

    @JvmStatic
    fun getTableTypeInfo(tableType: Int): TableTypeInfo? = queryTableTypeInfo(tableType)

    @JvmStatic
    fun getTableType(tableType: Int): TableTypeInfo? = queryTableTypeInfo(tableType)
}
