package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.ColorUnionType

/**
 * The look of a tab bar (text, tab size, slide bar), its tabs, the selected index and the name of
 * the JS callback told of a selection. Each stays null when the config leaves it out.
 */
interface TabInfo {
    var textSize: Int?
    var selectedTextSize: Int?
    var titleColor: String?
    var selectedTitleColor: String?
    var titleFont: Int?
    var selectedTitleFont: Int?
    var tabWidth: Int?
    var tabHeight: Int?
    var xGap: Int?
    var slideBarColor: String?
    var slideBarIsAbove: Boolean?
    var slideBarGradientColor: ColorUnionType.GradientColorInfo?
    var slideBarWidth: Int?
    var slideBarHeight: Int?
    var slideBarIsRounded: Boolean?
    var slideBarWrapTitle: Boolean?
    var ratioForSlideBarWidth: Double?
    var selectIndex: Int?
    var onSelect: String?
    var children: ArrayList<TabViewInfo>?
    var backgroundView: ExtraViewUnionType?
    var maskView: ExtraViewUnionType?
    var slideBar: ViewInfo?
}
