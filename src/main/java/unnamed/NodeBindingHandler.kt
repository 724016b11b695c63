/*
 * Binds a node by storing the data extracted from its section in dNode.sectionData, and returns
 * false unless a patch handles the call.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 节点数据取自section
 */
class NodeBindingHandler() : NodeBinderBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6120276849720284556L)
        }
    }

    override fun bindNode(viewItem: ViewItem, dNode: DisplayNode): Boolean {
        val patch = changeQuickRedirect
        return if (!PatchProxy.isSupport(arrayOf(viewItem, dNode), this, patch, 4486925)) {
            // A node with no section gets null, which overwrites any earlier sectionData.
            dNode.sectionData = dNode.section?.extractData()
            false
        } else {
            PatchProxy.accessDispatch(arrayOf(viewItem, dNode), this, changeQuickRedirect, 4486925) as Boolean
        }
    }
}
