package com.dianping.shield.dynamic.model.module

import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.extra.MGEInfo
import com.dianping.shield.dynamic.model.section.SectionInfo
import com.dianping.shield.dynamic.model.view.HoverViewInfo
import com.dianping.shield.dynamic.model.view.PopViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo

/**
 * What a module paints: its sections, the views of its loading, loading-more and empty states,
 * its hover and pop views and section defaults. Every field stays null until assigned.
 */
open class BaseModuleInfo : DiffableInfo {
    var sectionHeaderHeight: Int? = null
    var sectionFooterHeight: Int? = null
    var linkType: Int? = null
    var loadingStatus: Int? = null
    var loadingView: ViewInfo? = null
    var loadingFailView: ViewInfo? = null
    var loadingMoreStatus: Int? = null
    var loadingMoreView: ViewInfo? = null
    var loadingMoreFailView: ViewInfo? = null
    var isEmpty: Boolean? = null
    var emptyMessage: String? = null
    var emptyView: ViewInfo? = null
    var children: ArrayList<SectionInfo>? = null
    var viewMgeInfo: MGEInfo? = null
    var hoverView: HoverViewInfo? = null
    var popView: PopViewInfo? = null
    var animationType: Int? = null
    var sectionHeaderBackgroundColor: ColorUnionType? = null
    var sectionFooterBackgroundColor: ColorUnionType? = null
    var isLoadingMoreCellHideBackground: Boolean? = null
    var isLoadingMoreFailCellHideBackground: Boolean? = null
    var autoExposeViewType: Int? = null
    // Whether scrolling snaps to this module, and whether its snap range takes in header and footer
    var snapMark: Boolean? = null
    var snapRectIncludeHeaderFooter: Boolean? = null
}
