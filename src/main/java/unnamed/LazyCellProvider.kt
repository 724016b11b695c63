package unnamed

import com.dianping.shield.node.cellnode.b

/**
 * The rows of a section whose row items are made when first asked for, by the section item's
 * data source. A row item is made once and kept; the section index is the cell node's place
 * among its cell's sections.
 */
class LazyCellProvider(private val source: Any) : CellProvider {
    private val rows = HashMap<Int, RowItem>()

    private fun getRow(row: Int, cellNode: b): RowItem? {
        rows[row]?.let { return it }
        val dataSource = source as? RowDataSource ?: return null
        val section = cellNode.b_3?.cellNodes?.indexOf(cellNode)?.takeIf { it >= 0 } ?: 0
        val rowItem = dataSource.getCellModel(section, row)
        rows[row] = rowItem
        return rowItem
    }

    override fun getRowHeight(row: Int, cellNode: b): Int = getRow(row, cellNode)?.getItemCount() ?: 0

    override fun isRowVisible(row: Int, cellNode: b): Boolean = getRow(row, cellNode)?.visible ?: false

    override fun createCellModel(row: Int, cellNode: b): BaseItemSection {
        val section = BaseItemSection()
        section.cellNode = cellNode
        section.rowItem = getRow(row, cellNode)
        section.index = row
        return section
    }
}
