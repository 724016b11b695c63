package com.dianping.shield.dynamic.model.extra

/**
 * Hover settings of a cell or tab module; each stays null when the config leaves it out.
 */
interface HoverInfo {
    var alwaysHover: Boolean?
    var hoverOffset: Float?
    var autoOffset: Boolean?
    var showTopLine: Boolean?
    var showBottomLine: Boolean?
    var showShadow: Boolean?
    var zPosition: Int?
    var autoStopHover: Boolean?
    var autoStopHoverType: Int?
    // Name of the JS callback told when the hover status changes
    var onHoverStatusChanged: String?
}
