package com.dianping.shield.dynamic.model.module

import com.dianping.shield.dynamic.model.vc.ModuleKeyUnionType
import com.dianping.shield.dynamic.model.vc.TabModulesVCInfo

/**
 * One tab of a tab module: its title, the modules it shows (and extra ones), extra values and the
 * page settings of the tab.
 */
class TabModuleConfigInfo {
    var title: String? = null
    var configKey: String? = null
    var moduleKeys: List<List<ModuleKeyUnionType>>? = null
    var extraConfigKey: String? = null
    var extraModuleKeys: List<List<ModuleKeyUnionType>>? = null
    var extraInfo: HashMap<String, Any>? = null
    var vcSetting: TabModulesVCInfo? = null
}
