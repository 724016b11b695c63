package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MarginInfo

/**
 * Where a grid item sits: its starting row and column and how many of each it spans, or the tag
 * of a named grid area, and its margins. Every field stays null until assigned.
 */
class GridItemInfo {
    var rowStart: Int? = null
    var colStart: Int? = null
    var rowSpan: Int? = null
    var colSpan: Int? = null
    var gridAreaTag: String? = null
    var marginInfo: MarginInfo? = null
}
