package com.dianping.shield.dynamic.model.vc

import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.model.extra.MPTInfo
import com.dianping.shield.dynamic.model.view.ExtraViewInfo

/**
 * What a modules page paints: its modules, settings, separator lines, drag refresh, title bar,
 * colours and the background and mask views of its list and of the page. Every field stays null
 * until assigned.
 */
class ModulesVCInfo : DiffableInfo {
    var configKey: String? = null
    var moduleKeys: List<List<ModuleKeyUnionType>>? = null
    var separatorLineInfo: SeparatorLineInfo? = null
    var settingInfo: ModulesVCSettingInfo? = null
    var dragRefreshInfo: DragRefreshInfo? = null
    var titleBarInfo: TitleBarInfo? = null
    var loadingStatus: Int? = null
    var backgroundColor: String? = null
    var pageBackgroundColor: String? = null
    var mptInfo: MPTInfo? = null
    var backgroundView: ExtraViewInfo? = null
    var maskView: ExtraViewInfo? = null
    var pageBackgroundView: ExtraViewInfo? = null
    var pageMaskView: ExtraViewInfo? = null
    var enableBounce: Boolean? = null
    var showScrollIndicator: Boolean? = null
}
