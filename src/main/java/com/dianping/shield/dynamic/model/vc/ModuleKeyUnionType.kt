package com.dianping.shield.dynamic.model.vc

/**
 * A module named in a page config.
 */
sealed class ModuleKeyUnionType {
    // The module's name ("n" in the config) and its priority
    data class StructKey(val name: String, val priority: Int) : ModuleKeyUnionType()
}
