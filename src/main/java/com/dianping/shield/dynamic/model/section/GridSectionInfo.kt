package com.dianping.shield.dynamic.model.section

import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.view.ReusableViewInfo

/**
 * A section laying its views out in a grid of colCount columns (0 when not given).
 */
class GridSectionInfo : SectionInfo.BaseSectionInfo() {
    var colCount: Int = 0
    var children: ArrayList<ReusableViewInfo>? = null
    var xGap: Int? = null
    var yGap: Int? = null
    var backgroundColor: String? = null
    var autoMargin: Boolean? = null
    var marginInfo: MarginInfo? = null
    var selectionStyle: Int? = null
}
