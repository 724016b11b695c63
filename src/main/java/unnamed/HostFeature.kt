package unnamed

import com.dianping.shield.bridge.feature.LayoutContainer

/**
 * The page's list as its host holds it: its layouts, its visible positions, its drag refresh,
 * and a jump to a position.
 */
interface HostFeature : LayoutContainer, ListFeature, DragRefreshView {
    /**
     * Brings the item at a global position to offset px below the list's top; animated scrolls
     * there instead of jumping.
     */
    fun scrollToPositionWithOffset(position: Int, offset: Int, animated: Boolean)
}
