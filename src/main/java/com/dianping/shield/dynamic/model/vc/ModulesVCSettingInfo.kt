package com.dianping.shield.dynamic.model.vc

/**
 * Page-wide layout defaults of a modules page. Every field stays null until assigned.
 */
class ModulesVCSettingInfo {
    var leftMargin: Int? = null
    var rightMargin: Int? = null
    var sectionHeaderHeight: Int? = null
    var sectionFooterHeight: Int? = null
    var heightForExtraFirstSectionHeader: Int? = null
    var heightForExtraLastSectionFooter: Int? = null
    var linkType: Int? = null
    var reserveUnUsedModule: Boolean? = null
    var autoTopHoverOffset: Int? = null
    var autoExposeViewType: Int? = null
}
