package unnamed

import android.view.ViewTreeObserver
import com.dianping.maxnative.components.mcpage.model.OnScrollChangeEventListener

/**
 * One registered anchor of a page: the view to watch, the page it scrolls in, the offset (dp) at
 * which it counts as reached and whether the hovering header height is added to it. The
 * listeners are kept so that unregistering can remove them; isReached is the last state sent.
 */
class AnchorConfig(
    @JvmField val identifier: String,
    @JvmField val viewReactTag: Int,
    @JvmField val pageReactTag: Int,
    @JvmField val offset: Double,
    @JvmField val autoInset: Boolean
) {
    @JvmField
    var scrollListener: OnScrollChangeEventListener? = null

    @JvmField
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @JvmField
    var isReached: Boolean = false
}
