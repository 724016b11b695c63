/*
 * Prepares a grid section for row-based display: when handleSection gets a GridSectionItem with at
 * least one item, together with an AnimatedCellNode, it works out the row count, pads the list in
 * a_4 to that many entries, copies the payload to the node and sets a GridRowProvider as s.
 * GridRowProvider then builds each row on request in getCellModel, copying layout settings from
 * the section item and adding the items that fall in that row's columns. Rows report a fixed type,
 * layout and selectability.
 */
package unnamed

import com.dianping.shield.node.useritem.LayoutType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 平铺特殊处理
 */
class GridSectionConfigurator : SectionItemHandler() {
    /**
     * Sets the section up for grid rows only when all three checks below pass; in every other case
     * it changes nothing. On its own path it always returns false.
     */
    override fun handleSection(
        sectionItem: com.dianping.shield.node.useritem.a,
        shieldSection: com.dianping.shield.node.cellnode.b
    ): Boolean {
        val params = arrayOf<Any?>(sectionItem, shieldSection)
        val changeQuickRedirect: ChangeQuickRedirect? = GridSectionConfigurator.changeQuickRedirect
        // When PatchProxy reports support for this call, the result comes from
        // PatchProxy.accessDispatch and the body below is skipped.
        return if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5044622)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5044622) as Boolean
        } else {
            if (sectionItem is GridSectionItem && shieldSection is AnimatedCellNode && sectionItem.getItems().size > 0) {
                // Rounds up so a partial last row still counts. For example, 7 items in 3 columns
                // give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows. columnCount must not be zero here.
                val rowCount: Int =
                    if (sectionItem.getItems().size % sectionItem.columnCount == 0) sectionItem.getItems().size / sectionItem.columnCount else sectionItem.getItems().size / sectionItem.columnCount + 1
                sectionItem.q = true
                sectionItem.r = rowCount
                val cells = sectionItem.a_4
                if (cells == null) {
                    // A missing list is created with rowCount null entries, ready to be filled.
                    sectionItem.a_4 = ArrayList<RowItem?>(arrayOfNulls<GridSectionRowItem>(rowCount).asList())
                } else if (rowCount - cells.size > 0) {
                    cells.addAll(arrayOfNulls<GridSectionRowItem>(sectionItem.r - cells.size).asList())
                }
                shieldSection.payload = sectionItem.payload
                // The provider keeps the row count computed now, so it decides which row is last
                // from that value.
                val rowDataSource: RowDataSource = GridRowProvider(sectionItem, rowCount)
                sectionItem.s = rowDataSource
            }
            false
        }
    }

    /**
     * Turns the flat item list of a GridSectionItem into one RowItem per row of columnCount items.
     */
    private class GridRowProvider(private val sectionItem: GridSectionItem, private val rowCount: Int) :
        RowDataSource {
        override fun getCellModel(section: Int, row: Int): RowItem {
            val item = sectionItem.getRowItem(row)
            item.paddingLeft = sectionItem.paddingLeft
            item.sectionIndex = 0
            item.defaultPosition = 1
            item.columnCount = sectionItem.columnCount
            item.paddingRight = sectionItem.paddingRight
            item.paddingBottom = sectionItem.paddingBottom
            item.cellWidth = sectionItem.cellWidth
            item.setLabel("(GridSectionRowItem)")
            item.clickable = false
            item.highlightable = false
            val backgroundColor = sectionItem.backgroundColor
            if (backgroundColor == null) {
                item.setBackgroundColor("#00000000")
            } else {
                item.setBackgroundColor(backgroundColor)
            }
            // Both margins start at half of cellMargin, for example 5 and 5 for a margin of 10.
            // With a single row, row 0 is also the last row, but only the first-row branch runs.
            item.marginLeft = sectionItem.cellMargin / 2
            item.marginTop = item.marginLeft
            if (row == 0) {
                item.marginLeft = sectionItem.firstRowMargin
            } else if (row == rowCount - 1) {
                item.marginTop = sectionItem.lastRowMargin
            }
            val viewItems = item.viewItems
            // Clears any view items already on the row so that repeated calls for the same row
            // don't add the same items twice.
            viewItems?.clear()
            // the row takes the largest width configured for any of its cells
            var f = item.cellWidth
            val columns = item.columnCount
            for (column in 0 until columns) {
                // Items are laid out row by row. With 3 columns, row 1 and column 2 give index 2 +
                // 1 * 3 = 5.
                val index: Int = column + row * sectionItem.columnCount
                val number = sectionItem.cellWidths.get(index) as Float?
                if (number != null) {
                    f = Math.max(f, number)
                }
                // A partial last row adds only the items that exist. With 7 items and 3 columns,
                // row 2 checks indexes 6, 7 and 8 and adds only item 6.
                if (index < sectionItem.getItems().size) {
                    item.addViewItem(sectionItem.getItems().get(index))
                }
            }
            item.cellWidth = f
            return item
        }

        override fun getRowType(section: Int, row: Int): Int {
            return 1
        }

        override fun isSelectable(section: Int, row: Int): Boolean {
            return false
        }

        override fun getLayoutType(section: Int, row: Int): LayoutType {
            return LayoutType.LINEAR_FULL_FILL
        }
    }

    /**
     * Holds changeQuickRedirect, which is read at the start of handleSection and passed to
     * PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(8580478798227184357L)
        }
    }
}
