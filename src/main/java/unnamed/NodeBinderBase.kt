package unnamed

import android.graphics.Rect

/**
 * A pipeline step that binds a view item into the display node made for it. edgeRect is the
 * expose edge the nodes it binds get.
 */
abstract class NodeBinderBase : Processor2() {
    @JvmField
    var edgeRect: Rect? = null

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 2 && obj[0] is ViewItem && obj[1] is DisplayNode) {
            return bindNode(obj[0] as ViewItem, obj[1] as DisplayNode)
        }
        return false
    }

    /**
     * Returning true stops the chain for this node.
     */
    abstract fun bindNode(viewItem: ViewItem, dNode: DisplayNode): Boolean
}
