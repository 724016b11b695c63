package com.dianping.shield.dynamic.model.cell

import com.dianping.shield.dynamic.model.extra.ActionsConfigurationInfo

/**
 * A cell drawn by one view, with an optional arrow and swipe actions on either side.
 */
class NormalCellInfo : CellInfo.BaseCellInfo() {
    var reuseIdentifier: String? = null
    var showArrow: Boolean? = null
    var arrowPositionType: Int? = null
    var arrowOffset: Int? = null
    var arrowTintColor: String? = null
    var clipToBounds: Boolean? = null
    var leadingActionsConfiguration: ActionsConfigurationInfo? = null
    var trailingActionsConfiguration: ActionsConfigurationInfo? = null
    // Whether scrolling snaps to this cell, and whether its snap range takes in header and footer
    var snapMark: Boolean? = null
    var snapRectIncludeHeaderFooter: Boolean? = null
}
