package com.dianping.shield.dynamic.model.module

/**
 * A tab module whose tab pages scroll sideways: whether pages load lazily, keep their own white
 * board, how many stay loaded, and whether sideways scrolling is off.
 */
class ScrollTabModuleInfo : BaseTabModuleInfo() {
    var lazyLoad: Boolean? = null
    var independentWhiteBoard: Boolean? = null
    var maxLoadedTabCount: Int? = null
    var disableHorizontalScroll: Boolean? = null
}
