package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * The data of a view item made from a legacy section cell: the cell itself, which makes and
 * fills the item's view.
 */
class CellDataWrapper(@JvmField val sci: SectionCellInterface) {
    fun createView(parent: ViewGroup, viewType: Int): View = sci.onCreateView(parent, viewType)

    fun updateView(view: View, section: Int, row: Int, parent: ViewGroup) = sci.updateView(view, section, row, parent)
}
