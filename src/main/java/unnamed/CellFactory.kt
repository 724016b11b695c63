/*
 * Supplies the item state for the registry base class. Unless PatchProxy redirects it, each call
 * to createItemState builds a new DynamicIndexSection, so no instance is shared between calls.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CellFactory : ProcessorRegistry3() {
    override fun createItemState(): BaseItemSection {
        val changeQuickRedirect = changeQuickRedirect
        // A redirect installed through PatchProxy replaces the whole body and supplies the
        // returned section.
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11390309)) return (PatchProxy.accessDispatch(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            11390309
        ) as BaseItemSection)
        return DynamicIndexSection()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-1189663625376912091L)
        }
    }
}
