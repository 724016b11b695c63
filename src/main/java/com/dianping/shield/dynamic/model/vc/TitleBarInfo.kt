package com.dianping.shield.dynamic.model.vc

/**
 * The title bar of a page: its style, colour and the scroll distance at which it turns opaque.
 */
class TitleBarInfo {
    var style: Int? = null
    var barAlphaThreshold: Int? = null
    var barColor: String? = null
}
