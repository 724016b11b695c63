package unnamed

import com.dianping.shield.node.cellnode.b

/**
 * The rows of a section whose row items the section item holds already.
 */
class ListCellProvider(private val rows: List<RowItem?>) : CellProvider {
    override fun getRowHeight(row: Int, cellNode: b): Int = rows.getOrNull(row)?.getItemCount() ?: 0

    override fun isRowVisible(row: Int, cellNode: b): Boolean = rows.getOrNull(row)?.visible ?: false

    override fun createCellModel(row: Int, cellNode: b): BaseItemSection {
        val section = BaseItemSection()
        section.cellNode = cellNode
        section.rowItem = rows.getOrNull(row)
        section.index = row
        return section
    }
}
