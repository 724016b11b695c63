/*
 * Fills shieldSection.B with the section's non-null cells keyed by rowItem, starting from an empty
 * map on each pass. It returns false unless PatchProxy dispatch takes the call.
 */
package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionCellCacheInitializer : SectionItemHandler() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4031564165466700327L)
        }
    }

    override fun handleSection(sectionItem: a, shieldSection: b): Boolean {
        var arrayOfObjects = arrayOf<Any>(sectionItem, shieldSection)

        if (PatchProxy.isSupport(arrayOfObjects, this, changeQuickRedirect, 15793796)) {
            return PatchProxy.accessDispatch(arrayOfObjects, this, changeQuickRedirect, 15793796) as Boolean
        }

        // When h is null, B is left exactly as it was.
        val cells = shieldSection.h ?: return false
        // An existing map is cleared rather than replaced, so entries from an earlier pass do not
        // survive.
        if (shieldSection.B != null) {
            shieldSection.B.clear()
        } else {
            shieldSection.B = HashMap()
        }
        // Later cells with an equal rowItem replace earlier ones in the map.
        cells.map {
            if (it != null && shieldSection.B != null) shieldSection.B.put(it.rowItem, it)
        }
        return false
    }
}
