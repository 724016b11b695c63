package com.dianping.shield.dynamic.model.view

import com.dianping.shield.entity.IndexPath

/**
 * One tab of a tab bar: its view, the place it anchors to and the callback told when it is
 * selected or deselected.
 */
class TabViewInfo : ViewInfo(), TabViewInfoProps {
    override var anchorIndexPath: IndexPath? = null
    override var onTabSelectedStatusChanged: String? = null
}
