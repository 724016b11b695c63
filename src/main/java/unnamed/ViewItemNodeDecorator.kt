/*
 * Wraps a display node's existing binder according to the click settings of its ViewItem and
 * copies those settings onto the node.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class ViewItemNodeDecorator : NodeBinderBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6165355861097572022L)
        }
    }

    override fun bindNode(viewItem: ViewItem, dNode: DisplayNode): Boolean {
        if (PatchProxy.isSupport(arrayOf(viewItem, dNode), this, changeQuickRedirect, 9158807)) {
            return PatchProxy.accessDispatch(arrayOf(viewItem, dNode), this, changeQuickRedirect, 9158807) as Boolean
        }
        val innerBinder = dNode.viewHolderBinder
        // Nodes without a binder are left untouched. When both a listener and a handler are set,
        // both wrappers take the original binder, so the FooterProcessor replaces the
        // HeaderProcessor2.
        if (innerBinder != null) {
            viewItem.clickListener?.run {
                dNode.clickListener = viewItem.clickListener
                dNode.viewHolderBinder = HeaderProcessor2(innerBinder, viewItem)
            }

            viewItem.clickHandler?.run {
                dNode.clickHandler = viewItem.clickHandler
                dNode.viewHolderBinder = FooterProcessor(innerBinder, viewItem)
            }
        }
        // Returns false in every case.
        return false
    }
}
