/*
 * Adds paging and count fields, a data source and a touch listener to CellNodeBase; clearState
 * resets them all after the base class's own reset.
 */
package unnamed

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ResettableState : CellNodeBase() {
    @JvmField
    var pageIndex = 0
    @JvmField
    var itemCount = 0
    @JvmField
    var rowCount = 0
    @JvmField
    var sectionCount = 0
    @JvmField
    var dataSource: ViewHierarchyTouchListener? = null
    @JvmField
    var listener: ListViewCell.TouchListener? = null
    override fun clearState() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12471573)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12471573)
            return
        }
        // The base reset runs first, so these fields are zeroed only after CellNodeBase has
        // cleared its state.
        super.clearState()
        pageIndex = 0
        itemCount = 0
        rowCount = 0
        sectionCount = 0
        listener = null
        dataSource = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(6563980886588166999L)
        }
    }
}
