/*
 * Lazy-loading queries keyed by a position and a CellSource: whether that position should load
 * lazily, an Int count for it, and the CellInfo to use for it.
 */
package com.dianping.shield.node.cellnode.callback.lazyload

import com.dianping.shield.node.cellnode.CellInfo
import com.dianping.shield.node.cellnode.CellSource

interface LazyLoadHelper {

    fun shouldLazyLoad(position: Int, cellSource: CellSource): Boolean

    fun getLazyCount(position: Int, cellSource: CellSource): Int

    fun getLazyCell(position: Int, cellSource: CellSource): CellInfo
}
