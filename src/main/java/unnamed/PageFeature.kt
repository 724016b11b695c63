package unnamed

import com.dianping.shield.bridge.feature.NodePositionProvider
import com.dianping.shield.bridge.feature.NodeScroller
import com.dianping.shield.bridge.feature.ViewBoundsProvider

/**
 * The page's node abilities: a node's place in the whole list and back, the bounds of the view
 * at a place, and scrolling to a node.
 */
interface PageFeature : NodeScroller, NodePositionProvider, ViewBoundsProvider
