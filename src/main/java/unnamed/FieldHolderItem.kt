/*
 * Extends ViewItemList with count fields and two listener references, and reset returns all of
 * them to their zero and null defaults.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

open class FieldHolderItem : ViewItemList() {
    @JvmField
    var columnCount = 0

    @JvmField
    var rowCount = 0

    @JvmField
    var sectionCount = 0

    @JvmField
    var headerCount = 0

    @JvmField
    var listener: AdapterListener? = null

    @JvmField
    var adapterInfo: TouchListener? = null
    override fun reset() {
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 8937597)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 8937597)
            return
        }
        // Base state is cleared first and these fields after it. Subclasses that override reset
        // should keep calling super so both levels are cleared.
        super.reset()
        columnCount = 0
        rowCount = 0
        sectionCount = 0
        headerCount = 0
        listener = null
        adapterInfo = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-156248025285714260L)
        }
    }
}
