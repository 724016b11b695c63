package unnamed

import com.dianping.shield.node.useritem.LayoutType

/**
 * The rows of a legacy section cell, made when asked for: each row item is filled by the
 * holder's row steps from the cell, for its section and row.
 */
class CellDataProvider(private val sci: SectionCellInterface, private val holder: BridgeHolder) : RowDataSource {
    override fun getRowType(section: Int, row: Int): Int = sci.getViewType(section, row)

    override fun isSelectable(section: Int, row: Int): Boolean =
        sci is OnItemClickProvider && sci.onItemClickListener != null

    override fun getCellModel(section: Int, row: Int): RowItem {
        val rowItem = RowItem()
        holder.rowHandler?.dispatch(sci, rowItem, section, row)
        return rowItem
    }

    override fun getLayoutType(section: Int, row: Int): LayoutType = LayoutType.LINEAR_FULL_FILL
}
