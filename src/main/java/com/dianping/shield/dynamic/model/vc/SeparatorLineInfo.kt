package com.dianping.shield.dynamic.model.vc

/**
 * Colours of the lines above, between and below cells, and the side margins of the lines between.
 */
class SeparatorLineInfo {
    var middleLineColor: String? = null
    var topLineColor: String? = null
    var bottomLineColor: String? = null
    var leftSeparatorMargin: Int? = null
    var rightSeparatorMargin: Int? = null
}
