package com.dianping.shield.dynamic.model.cell

import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.view.ExtraViewUnionType
import com.dianping.shield.dynamic.model.view.ScrollCellAttachViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo

/**
 * A cell scrolling its item views sideways, as a list or a paged gallery, with an optional view
 * attached at its end. autoLoopInterval is in milliseconds; onPageChanged is "" when not given.
 */
class ScrollCellInfo : CellInfo.BaseCellInfo() {
    var scrollStyle: Int? = null
    var scrollDirection: Int? = null
    var colCount: Int? = null
    var rowCount: Int? = null
    var children: ArrayList<ViewInfo>? = null
    var backgroundView: ExtraViewUnionType? = null
    var maskView: ExtraViewUnionType? = null
    var attachView: ScrollCellAttachViewInfo? = null
    var attachTriggerDistance: Int? = null
    var xGap: Int? = null
    var yGap: Int? = null
    var galleryGap: Int? = null
    var autoLoopInterval: Int? = null
    var onPageChanged: String = ""
    var onAttachTriggered: String? = null
    var scrollEnabled: Boolean? = null
    var pageIndex: Int? = null
    var enableAdaptiveCellHeight: Boolean? = null
    var enableAdaptiveCellHeightAnimation: Boolean? = null
    var autoContentMargin: Boolean? = null
    var contentMarginInfo: MarginInfo? = null
}
