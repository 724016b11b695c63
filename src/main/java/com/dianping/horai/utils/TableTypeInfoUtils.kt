/*
 * Looks up table-type info by delegating to the TableDataService singleton.
 */
package com.dianping.horai.utils

import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.model.TableTypeInfo

/**
 * 按桌台类型查询桌台信息，找不到时返回 null。
 */
fun queryTableTypeInfo(tableType: Int): TableTypeInfo? {
    return TableDataService.getInstance().getTableByType(tableType)
}
