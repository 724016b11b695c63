package com.dianping.shield.dynamic.model.cell

import com.dianping.shield.dynamic.model.extra.HoverInfo

/**
 * A cell that hovers at the top (isHoverTop) or bottom of the list while its module is on screen.
 */
class HoverCellInfo : CellInfo.BaseCellInfo(), HoverInfo {
    var isHoverTop: Boolean? = null
    // Bottom-hover cells only: whether the cell moves up above the soft keyboard
    var autoKeyboardAware: Boolean? = null

    override var alwaysHover: Boolean? = null
    override var hoverOffset: Float? = null
    override var autoOffset: Boolean? = null
    override var showTopLine: Boolean? = null
    override var showBottomLine: Boolean? = null
    override var showShadow: Boolean? = null
    override var zPosition: Int? = null
    override var autoStopHover: Boolean? = null
    override var autoStopHoverType: Int? = null
    override var onHoverStatusChanged: String? = null
}
