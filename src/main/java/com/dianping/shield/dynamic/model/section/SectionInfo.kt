package com.dianping.shield.dynamic.model.section

import com.dianping.shield.dynamic.model.cell.CellInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.vc.SeparatorLineInfo
import com.dianping.shield.dynamic.model.view.ExtraViewInfo
import com.dianping.shield.dynamic.model.view.HeaderFooterViewInfo

/**
 * A section of a module.
 */
interface SectionInfo {
    /**
     * What every section carries: its header and footer (heights, cells, views, colours), how it
     * links to its neighbours, its separator line, index title and background view. Every field
     * stays null until assigned.
     */
    open class BaseSectionInfo : SectionInfo {
        var identifier: String? = null
        var sectionHeaderHeight: Int? = null
        var sectionFooterHeight: Int? = null
        var linkType: Int? = null
        var headerCell: CellInfo? = null
        var footerCell: CellInfo? = null
        var separatorLineInfo: SeparatorLineInfo? = null
        var sectionHeaderBackgroundColor: ColorUnionType? = null
        var sectionFooterBackgroundColor: ColorUnionType? = null
        var sectionHeaderView: HeaderFooterViewInfo? = null
        var sectionFooterView: HeaderFooterViewInfo? = null
        var sectionIndexTitle: String? = null
        var backgroundViewInfo: ExtraViewInfo? = null
        // Whether scrolling snaps to this section, and whether its snap range takes in header and
        // footer
        var snapMark: Boolean? = null
        var snapRectIncludeHeaderFooter: Boolean? = null
    }
}
