package com.dianping.shield.dynamic.model.module

import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.model.vc.ModuleKeyUnionType

/**
 * A module that holds other modules: the config key and the keys of the modules, in groups.
 */
class ContainerModuleInfo : DiffableInfo {
    var configKey: String? = null
    var moduleKeys: List<List<ModuleKeyUnionType>>? = null
}
