/*
 * Adapts an internal hover listener to a user-supplied top-info listener, converting the hover
 * state and forwarding the node's adapter and click target details.
 */
package unnamed

import com.dianping.shield.node.cellnode.InnerHoverInfo
import com.dianping.shield.node.useritem.HoverState
import com.dianping.shield.node.useritem.TopInfo

class TopHoverCallback(val callback: TopInfo.a) : InnerHoverInfo.a {
    override fun a(pg: DisplayNode, state: InnerHoverInfo.HoverState?) {

        // A null state is sent as NORMAL; each other state maps to the same-named public state.
        val cstate = state?.let {
            when (it) {
                InnerHoverInfo.HoverState.NORMAL -> HoverState.NORMAL
                InnerHoverInfo.HoverState.HOVER -> HoverState.HOVER
                InnerHoverInfo.HoverState.END -> HoverState.END
            }
        } ?: HoverState.NORMAL

        // Without a click target, cell type is null and section and row are -1.
        callback.a(pg.adapter, pg.getClickTarget()?.cellType, pg.getClickTarget()?.sectionIndex ?: -1, pg.getClickTarget()?.rowIndex ?: -1, cstate)
    }

}
