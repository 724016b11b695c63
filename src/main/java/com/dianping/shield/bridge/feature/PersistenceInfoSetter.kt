/*
 * Accepts persistence info for a page's agents as one parameter object.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.PageAgentsPersistenceParams

/**
 * 持久化信息设置能力契约。
 */
interface PersistenceInfoSetter {
    fun setPageAgentsPersistenceInfo(info: PageAgentsPersistenceParams)
}
