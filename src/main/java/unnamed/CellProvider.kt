/*
 * Per-row answers for a b: height, visibility, and the BaseItemSection model for that row.
 */
package unnamed

import com.dianping.shield.node.cellnode.b

/**
 *  数据提供者，向cellNode提供数据
 */

interface CellProvider {
    fun getRowHeight(row: Int, cellNode: b): Int

    fun isRowVisible(row: Int, cellNode: b): Boolean

    fun createCellModel(row: Int, cellNode: b): BaseItemSection
}
