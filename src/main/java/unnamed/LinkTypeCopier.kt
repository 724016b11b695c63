/*
 * Copies link types and six further settings from a section item onto a shield section during
 * section handling. Each link type comes from the item first and otherwise falls back to the
 * section's b_3 recycler item; the remaining fields are copied as they are.
 */
package unnamed

import com.dianping.agentsdk.framework.LinkType.Next
import com.dianping.agentsdk.framework.LinkType.Previous
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LinkTypeCopier : SectionItemHandler() {

    override fun handleSection(
        sectionItem: com.dianping.shield.node.useritem.a,
        shieldSection: com.dianping.shield.node.cellnode.b
    ): Boolean {
        val objArr = arrayOf<Any>(sectionItem, shieldSection)
        val changeQuickRedirect = LinkTypeCopier.changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7036706)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7036706) as Boolean
        } else {
            val previous: Previous? = sectionItem.f
            val next: Next?
            if (previous != null) {
                shieldSection.j_2 = previous
            } else {
                val recyclerItem: DefaultRecyclerItem? = shieldSection.b_3
                if (recyclerItem != null) {
                    val previousLinkType: Previous? = recyclerItem.previousLinkType
                    if (previousLinkType != null) {
                        shieldSection.j_2 = previousLinkType
                    }
                }
            }

            next = sectionItem.g
            // Next uses the same precedence as previous: g first, then b_3.nextLinkType, and
            // otherwise k is left untouched.
            if (next != null) {
                shieldSection.k = next
            } else {
                val recyclerItem: DefaultRecyclerItem? = shieldSection.b_3
                if (recyclerItem != null) {
                    val nextLinkType: Next? = recyclerItem.nextLinkType
                    if (nextLinkType != null) {
                        shieldSection.k = nextLinkType
                    }
                }
            }

            // These six assignments have no fallback or null check, so after every unredirected
            // call the section carries exactly the item's h, i, k, l, j and m values.
            shieldSection.n = sectionItem.h
            shieldSection.o = sectionItem.i
            shieldSection.q = sectionItem.k
            shieldSection.r = sectionItem.l
            shieldSection.p = sectionItem.j
            shieldSection.s = sectionItem.m
            // The body always reports false after copying; only a redirected call can return a
            // different value.
            return false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7283923554509768367L)
        }
    }

}
