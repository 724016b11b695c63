/*
 * Narrows EventHandler3's untyped handle call to the subclass's handleNode, forwarding only a lone
 * DisplayNode argument.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class DisplayNodeHandler : EventHandler3() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(vararg obj: Any): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(obj), this, changeQuickRedirect, 15291832)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(obj), this, changeQuickRedirect, 15291832) as Boolean
        }
        // Any other argument count or type, including no arguments, returns false without calling
        // handleNode.
        if (obj.size == 1 && obj[0] is DisplayNode) {
            return handleNode(obj[0] as DisplayNode)
        }
        return false
    }

    abstract fun handleNode(dNode: DisplayNode): Boolean

}
