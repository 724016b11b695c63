package com.dianping.shield.dynamic.model.module

import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.extra.HoverInfo
import com.dianping.shield.dynamic.model.extra.MGEInfo
import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.view.ExtraViewUnionType
import com.dianping.shield.dynamic.model.view.TabInfo
import com.dianping.shield.dynamic.model.view.TabViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo

/**
 * A module of tabs, each showing its own modules, with a tab bar that may hover; open for the
 * plain and scrolling tab modules. Every field stays null until assigned.
 */
open class BaseTabModuleInfo : TabInfo, HoverInfo, DiffableInfo {
    var tabConfigs: ArrayList<TabModuleConfigInfo>? = null
    var minShowTabCount: Int? = null
    var backgroundColor: String? = null
    var gradientBackgroundColor: ColorUnionType.GradientColorInfo? = null
    var autoMargin: Boolean? = null
    var marginInfo: MarginInfo? = null
    var clickMgeInfo: MGEInfo? = null
    var viewMgeInfo: MGEInfo? = null

    override var textSize: Int? = null
    override var selectedTextSize: Int? = null
    override var titleColor: String? = null
    override var selectedTitleColor: String? = null
    override var titleFont: Int? = null
    override var selectedTitleFont: Int? = null
    override var tabWidth: Int? = null
    override var tabHeight: Int? = null
    override var xGap: Int? = null
    override var slideBarColor: String? = null
    override var slideBarIsAbove: Boolean? = null
    override var slideBarGradientColor: ColorUnionType.GradientColorInfo? = null
    override var slideBarWidth: Int? = null
    override var slideBarHeight: Int? = null
    override var slideBarIsRounded: Boolean? = null
    override var slideBarWrapTitle: Boolean? = null
    override var ratioForSlideBarWidth: Double? = null
    override var selectIndex: Int? = null
    override var onSelect: String? = null
    override var children: ArrayList<TabViewInfo>? = null
    override var backgroundView: ExtraViewUnionType? = null
    override var maskView: ExtraViewUnionType? = null
    override var slideBar: ViewInfo? = null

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
