package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionCellExposeHandler : ExposeCellBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(4551048125324892733L)
        }
    }

    /**
     * Attaches an expose listener only to cells that implement ExposeListener3, and returns
     * false either way.
     */
    override fun fillExposeInfo(sci: SectionCellInterface, sectionCellItem: LegacyBridge): Boolean {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(sci, sectionCellItem), this, changeQuickRedirect, 2119364)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOf<Any?>(sci, sectionCellItem), this, changeQuickRedirect, 2119364) as Boolean else {
            // ExposeListenerAdapter casts the cell to ExposeListener3, so this check must stay
            // in front of it.
            if (sci is ExposeListener3) {
                sectionCellItem.exposeListener = ExposeListenerAdapter(sci)
            }
            return false
        }
    }

}
