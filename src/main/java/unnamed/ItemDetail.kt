/*
 * Defines a list item that holds text and an optional action. It registers an AgentFactory for
 * this class with AgentRegistry when the class first loads.
 */
package unnamed

import com.dianping.agentsdk.framework.LinkType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ItemDetail : com.dianping.shield.node.useritem.a {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(2773048232553046740L)
            AgentRegistry.instance.register(ItemDetail::class.java, AgentFactory())
        }
    }

    var text: String? = null
    var action: ViewItem? = null

    /**
     * Unless a patch takes over, this disables linking to the previous and next items and zeroes
     * the inherited numeric fields. It also starts text empty rather than null.
     */
    constructor() : super() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 5206796)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 5206796)
        } else {
            f = LinkType.Previous.DISABLE_LINK_TO_PREVIOUS
            g = LinkType.Next.DISABLE_LINK_TO_NEXT
            i = 0
            l = 0
            q = false
            text = ""
            action = null
        }
    }
}
