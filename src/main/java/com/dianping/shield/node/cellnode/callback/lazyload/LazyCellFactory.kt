/*
 * Single-method factory that builds a CellNode for a given position from the CellInfo describing
 * it.
 */
package com.dianping.shield.node.cellnode.callback.lazyload

import com.dianping.shield.node.cellnode.CellInfo
import com.dianping.shield.node.cellnode.CellNode

interface LazyCellFactory{
    fun createCell(position: Int, cellInfo: CellInfo): CellNode
}
