/*
 * Combines node position lookup and node scrolling with page-level settings, and converts a
 * convertible cell into a user item, which may be null.
 */
package com.dianping.shield.bridge.feature

import com.dianping.agentsdk.framework.ConvertibleCellInterface
import com.dianping.shield.monitor.ShieldGAInfo
import com.dianping.shield.node.useritem.ShieldUserItem

interface ShieldController : NodePositionProvider, NodeScroller {
    fun getMaxTopViewY(): Int
    fun setDisableDecoration(disableDecoration: Boolean)
    fun setShieldGAInfo(shieldGAInfo: ShieldGAInfo)
    fun setPageName(pageName: String)
    fun convertCellInterfaceToItem(cellInterface: ConvertibleCellInterface): ShieldUserItem?
}
