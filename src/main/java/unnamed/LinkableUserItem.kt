/*
 * Extends the base user item with a label and a target ViewItem, and registers the class with
 * AgentRegistry together with a ProcessorProvider2 when it is first loaded.
 */
package unnamed

import com.dianping.agentsdk.framework.LinkType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class LinkableUserItem : com.dianping.shield.node.useritem.a() {
    public var label: String? = null
    public var target: ViewItem? = null
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 6000996)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 6000996)
        } else {
            // Without a patch, a new item gets the two DISABLE link types, zeros and false for the
            // inherited values, an empty label rather than null, and no target.
            this.f = LinkType.Previous.DISABLE_LINK_TO_PREVIOUS
            this.g = LinkType.Next.DISABLE_LINK_TO_NEXT
            this.l = 0
            this.i = 0
            this.q = false
            this.label = ""
            this.target = null
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(1171711528347867575L)
            AgentRegistry.instance.registerUserItem(LinkableUserItem::class.java, ProcessorProvider2())
        }
    }
}
