/*
 * Turns an integer of bit flags into the two LinkType settings for linking a section to the next
 * section and to the previous one. Each method checks its disabling bit first, so that bit wins
 * when both bits are set, and returns DEFAULT when neither bit is set.
 */
package unnamed

import com.dianping.agentsdk.framework.LinkType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LinkTypeResolver {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(5590621848728324262L)
    }
    /**
     * Bit 8 wins over bit 2. For example, type 10 has both bits and gives DISABLE_LINK_TO_NEXT,
     * while type 0 gives DEFAULT.
     */
    fun  toNextLinkType(type: Int): LinkType.Next? {
        val params = arrayOf<Any?>(type)
        val changeQuickRedirect: ChangeQuickRedirect? = LinkTypeResolver.changeQuickRedirect
        return if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13493376)) {
            PatchProxy.accessDispatch( params, this, changeQuickRedirect, 13493376) as LinkType.Next?
        } else if ((type and 8) != 0) LinkType.Next.DISABLE_LINK_TO_NEXT else if ((type and 2) != 0) LinkType.Next.LINK_TO_NEXT else LinkType.Next.DEFAULT
    }
    /**
     * Bit 4 wins over bit 1. For example, type 5 gives DISABLE_LINK_TO_PREVIOUS and type 1 gives
     * LINK_TO_PREVIOUS.
     */
    fun  toPreviousLinkType(type: Int): LinkType.Previous? {
        val params = arrayOf<Any?>(type)
        val changeQuickRedirect: ChangeQuickRedirect? = LinkTypeResolver.changeQuickRedirect
        return if (PatchProxy.isSupport(
                params,
                this,
                changeQuickRedirect,
                14942661
            )
        ) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14942661) as LinkType.Previous?
        } else if ((type and 4) != 0) LinkType.Previous.DISABLE_LINK_TO_PREVIOUS else if ((type and 1) != 0) LinkType.Previous.LINK_TO_PREVIOUS else LinkType.Previous.DEFAULT
    }
}
