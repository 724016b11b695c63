/*
 * Turns one section and row of a section cell interface into a ViewItem and appends it to the row
 * item's list. The item id comes from the loaded row data when the interface is a ValueLoader and
 * that data is not null. Otherwise it comes from the position. Click and long-click wrappers are
 * attached only when the matching provider has a listener set. processRow returns false on every
 * path.
 */
package unnamed

import android.view.View

class RowCellBuilder : BaseRowProvider() {

    override fun processRow(sci: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        if (rowItem.items == null) {
            rowItem.items = ArrayList()
        }
        var rowData: Any? = null
        if (sci is ValueLoader) {
            rowData = sci.load(section, row)
        }
        rowItem.items?.let {
            // For example, if a ValueLoader returns null for section 0, row 2, the id comes from
            // itemIdForPosition(sci, 0, 2).
            val viewItem = ViewItem(rowData?.let { data -> LegacyInterfaceConverter.itemIdForData(sci, section, row, data) }
                    ?: LegacyInterfaceConverter.itemIdForPosition(sci, section, row))
            viewItem.viewType = sci.getViewType(section, row).toString()
            if (sci is ValueLoader) {
                rowData = sci.load(section, row)
            }
            viewItem.dataWrapper = CellDataWrapper(sci)
            if (sci is OnItemClickProvider && sci.onItemClickListener != null) {
                viewItem.clickListener = RowClickListener(sci, section, row, rowData)
            }
            if (sci is OnItemLongClickProvider && sci.onItemLongClickListener != null) {
                viewItem.longClickListener = RowLongClickListener(sci, section, row, rowData)
            }
            it.add(viewItem)
            return false
        }
        return false
    }

    class RowClickListener(private var sci: SectionCellInterface, private var section: Int, private var row: Int, private var rowData: Any?) : OnViewClickListener {
        override fun onViewClicked(view: View, data: Any?, position: ClickTarget?) {
            val listener = (sci as OnItemClickProvider).onItemClickListener
            // Reports the section and row of the ClickTarget it is given, not the stored ones.
            // With no target it passes -1 and -3.
            listener!!.onItemClick(view, position?.section ?: -1, position?.row ?: -3)
        }
    }

    class RowLongClickListener(private var sci: SectionCellInterface, private var section: Int, private var row: Int, private var rowData: Any?) : ViewClickHandler {
        override fun handleViewEvent(view: View, data: Any?, position: ClickTarget?): Boolean {
            val listener = (sci as OnItemLongClickProvider).onItemLongClickListener
            // Uses the same fallbacks as the click handler, and the handler returns false whatever
            // the listener does.
            listener!!.onItemLongClick(view, position?.section ?: -1, position?.row ?: -3)
            return false
        }
    }
}
