package com.dianping.shield.dynamic.model.vc

import com.dianping.shield.dynamic.model.extra.MPTInfo

/**
 * The page settings of one tab of a tab module. Every field stays null until assigned.
 */
class TabModulesVCInfo {
    var settingInfo: ModulesVCSettingInfo? = null
    var separatorLineInfo: SeparatorLineInfo? = null
    var dragRefreshInfo: DragRefreshInfo? = null
    var backgroundColor: String? = null
    var pageBackgroundColor: String? = null
    var mptInfo: MPTInfo? = null
    var cancelPullToRefreshThreshold: Int? = null
    var enableBounce: Boolean? = null
    var showScrollIndicator: Boolean? = null
}
