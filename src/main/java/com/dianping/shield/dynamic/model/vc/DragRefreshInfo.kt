package com.dianping.shield.dynamic.model.vc

/**
 * Whether a page refreshes when dragged down, and the offset of its refresh view.
 */
class DragRefreshInfo {
    var hasDragRefresh: Boolean? = null
    var offset: Int? = null
}
