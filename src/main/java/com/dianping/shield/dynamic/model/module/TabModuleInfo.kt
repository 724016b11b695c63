package com.dianping.shield.dynamic.model.module

/**
 * A tab module whose tabs switch without sideways scrolling.
 */
class TabModuleInfo : BaseTabModuleInfo()
