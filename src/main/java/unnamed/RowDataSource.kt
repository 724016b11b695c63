/*
 * Supplies, per section and row position, the row type, selectability, cell model and layout type.
 */
package unnamed

import com.dianping.shield.node.useritem.LayoutType

interface RowDataSource {
    fun getRowType(section: Int, row: Int): Int
    fun isSelectable(section: Int, row: Int): Boolean
    fun getCellModel(section: Int, row: Int): RowItem
    fun getLayoutType(section: Int, row: Int): LayoutType
}
