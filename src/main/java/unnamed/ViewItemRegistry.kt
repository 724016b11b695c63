/*
 * Holds optional view items for a container: extra views on four sides, top and bottom views, and
 * a drag-refresh view. The clear method resets all seven of them to null at once.
 */
package unnamed

import com.dianping.shield.dynamic.items.viewitems.c
import com.dianping.shield.dynamic.model.view.DragRefreshViewInfo
import com.dianping.shield.dynamic.model.view.ExtraViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo

open class ViewItemRegistry {
    var topExtraItem: c<ExtraViewInfo>? = null
    var bottomExtraItem: c<ExtraViewInfo>? = null
    var leadingExtraItem: c<ExtraViewInfo>? = null
    var trailingExtraItem: c<ExtraViewInfo>? = null
    var topViewItem: c<ViewInfo>? = null
    var bottomViewItem: c<ViewInfo>? = null
    var dragRefreshItem: c<DragRefreshViewInfo>? = null

    fun clear() {
        topExtraItem = null
        bottomExtraItem = null
        leadingExtraItem = null
        trailingExtraItem = null
        topViewItem = null
        bottomViewItem = null
        dragRefreshItem = null
    }
}
